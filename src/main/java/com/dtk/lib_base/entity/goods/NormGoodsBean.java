package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/**
 * One goods of a goods list: id, picture, title, price after coupon and how many were sold.
 */
public class NormGoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String image;
    private String title;
    private String price;
    private String sell_num;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSell_num() {
        return sell_num;
    }
}
