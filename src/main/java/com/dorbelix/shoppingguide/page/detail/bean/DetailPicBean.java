/*
 * Holds one detail image URL, readable only through getImg.
 */
package com.dorbelix.shoppingguide.page.detail.bean;

/**
 * 商品详情图
 */
public class DetailPicBean {

    private String img;

    public String getImg() {
        return img;
    }
}
