/*
 * A serializable holder of one round's id and tab label. It exposes getters only, so the shown
 * code never changes either field.
 */
package com.dorbelix.shoppingguide.model;

import java.io.Serializable;

/**
 * 半价场次：一个场次是半价栏目页的一个tab。id 用来请求该场次的头部数据和商品，round_show 是tab上显示的文字（如“10:00场”）。
 */
public class RushBuyRoundBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String round_show;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }
}
