/*
 * One half-fare goods item: id, title, picture, and the original and half prices, all stored as
 * strings, with the sold count as an int. Only getters exist; nothing in the class sets the
 * fields.
 */
package com.dorbelix.shoppingguide.page.mrbj.bean;

/**
 * 半价商品：原价 price，半价 half_price，已抢件数 sold_num
 */
public class HalfFareGoodsBean {

    private String id;
    private String title;
    private String pic;
    private String price;
    private String half_price;
    private int sold_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getHalf_price() {
        return half_price;
    }

    public int getSold_num() {
        return sold_num;
    }
}
