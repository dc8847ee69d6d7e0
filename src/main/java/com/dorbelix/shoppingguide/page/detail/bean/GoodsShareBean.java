/*
 * Mutable share data with a getter and setter per field. PosterTwoFragment.newInstance passes it
 * in a Bundle as a Serializable. The poster parses quan_price and shows coupon views only when it
 * is above zero, choosing goods_price_text or goods_price_type as the price prefix. It converts
 * goods_end_time from seconds to milliseconds. No serialVersionUID is declared, so Java
 * serialization computes one from the class shape, and any field change alters it.
 */
package com.dorbelix.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享海报的商品数据，由商品详情页的分享传入
 */
public class GoodsShareBean implements Serializable {
    private String id; // 商品id
    private String goods_id; // 淘宝商品id
    private String title;
    /**
     * Set as the price text; PosterTwoFragment shows this value with either prefix.
     */
    private String price; // 券后价
    /**
     * Shown struck through on the poster only when a coupon exists.
     */
    private String original_price;
    private String quan_price; // 券面额，大于0才算有券
    private String goods_price_text; // 有券时的价格前缀，如"券后"
    private String goods_price_type; // 无券时的价格前缀，如"到手价"
    /**
     * Compared with 1 only, so 0 or any other value picks the Taobao tag.
     */
    private int is_tmall; // 1：天猫，其他：淘宝
    /**
     * PosterTwoFragment multiplies this by 1000L; 86400 gives 86,400,000 ms.
     */
    private long goods_end_time; // 券结束时间（秒）
    /**
     * Read through getPic_list; the poster fragments take their pictures as a separate list.
     */
    private List<String> pic_list; // 商品图片，海报最多用前5张
    private String origin; // 商品来源
    private String eventRoute; // 统计路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public void setGoods_price_text(String goods_price_text) {
        this.goods_price_text = goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public void setGoods_price_type(String goods_price_type) {
        this.goods_price_type = goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(long goods_end_time) {
        this.goods_end_time = goods_end_time;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
