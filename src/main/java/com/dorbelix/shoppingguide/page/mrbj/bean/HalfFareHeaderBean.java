/*
 * Header data for one half-fare round: banner image, title and tips, shown above the goods list
 * when it arrives.
 */
package com.dorbelix.shoppingguide.page.mrbj.bean;

/**
 * 半价场次的头部数据：场次图、标题和规则提示
 */
public class HalfFareHeaderBean {

    private String banner;
    private String title;
    private String tips;

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }
}
