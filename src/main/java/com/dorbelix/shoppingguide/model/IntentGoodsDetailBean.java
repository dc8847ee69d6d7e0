/*
 * A serializable carrier that lets a caller hand goods fields to another page as an intent extra.
 */
package com.dorbelix.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods detail page is opened with (extra "intentBean"). origin is the goods source and
 * defaults to "dtk".
 */
public class IntentGoodsDetailBean implements Serializable {

    /**
     * Fixes the serialization version instead of letting Java compute it from the class members.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    private String coupon_value;
    private String sell_num;
    private String eventRoute;
    private String relationId;
    /**
     * Set in the field initialiser, so every instance made with new starts at "dtk".
     * Deserialization restores whatever value was written instead.
     */
    private String origin = "dtk";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getOrigin() {
        return origin;
    }
}
