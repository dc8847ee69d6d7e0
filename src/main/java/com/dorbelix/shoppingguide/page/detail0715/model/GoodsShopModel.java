/*
 * Holds the shop entity for the detail page's shop row, stored and returned as given, and null
 * until it is set.
 */
package com.dorbelix.shoppingguide.page.detail0715.model;

import com.dtk.lib_base.entity.ShopInfoResponse;

/**
 * 详情页店铺行
 */
public class GoodsShopModel {

    private ShopInfoResponse.Shop shop;

    public ShopInfoResponse.Shop getShop() {
        return shop;
    }

    public void setShop(ShopInfoResponse.Shop shop) {
        this.shop = shop;
    }
}
