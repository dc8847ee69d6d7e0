/*
 * Carries a goods detail as read-only data. Every field is private with only a getter, so this
 * class never sets its values. Prices, counts and times are strings that callers must parse. The
 * flags is_tmall and show_ultimate_rebate are ints compared with 1.
 */
package com.dorbelix.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（随Bundle传给详情页，故可序列化）
 */
public class GoodsDetailNewBean implements Serializable {

    /**
     * A fixed UID lets a serialized form still load after fields are added or removed; fields that
     * are absent load with default values.
     */
    private static final long serialVersionUID = 1L;

    private String goods_id;//淘宝商品ID
    /**
     * Not the same as goods_id above; keep the two ids apart when building requests.
     */
    private String id;//本站商品ID
    private int is_tmall;//1为天猫，否则为淘宝
    private String goods_price_type;//价格类型文案，如"券后价"
    private String video_url;
    private List<String> pic_list;//头图
    private String title;
    private String allowance;//津贴说明
    private String label;//标签，如"品牌"
    private String goods_price_text;
    /**
     * Price text, not a number; arithmetic needs parsing first.
     */
    private String price;//现价
    private String goods_sale_text;//销量文案
    private String sell_num;//已售数量
    private String original_price;//原价
    private List<String> goods_tag;
    private String quan_price;//优惠券面额
    /**
     * Both coupon times are strings, so their format is whatever the source supplies.
     */
    private String quan_start_time;
    private String quan_time;//优惠券结束日期
    private String url;//领券购买链接
    private String start_time;
    private String goods_end_time;
    private String goods_quan_text;
    private String red_packet;
    private String details;//推荐语
    private String share_count;
    private String rebateStr;//返利金额
    /**
     * Any value other than 1 means not shown; ultimate_rebate holds the amount.
     */
    private int show_ultimate_rebate;//1为显示终极特权
    private String ultimate_rebate;
    private String special_text;//今日特价文案

    public String getGoods_id() {
        return goods_id;
    }

    public String getId() {
        return id;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public String getTitle() {
        return title;
    }

    public String getAllowance() {
        return allowance;
    }

    public String getLabel() {
        return label;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_sale_text() {
        return goods_sale_text;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public List<String> getGoods_tag() {
        return goods_tag;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getQuan_start_time() {
        return quan_start_time;
    }

    public String getQuan_time() {
        return quan_time;
    }

    public String getUrl() {
        return url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getGoods_end_time() {
        return goods_end_time;
    }

    public String getGoods_quan_text() {
        return goods_quan_text;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public String getDetails() {
        return details;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getRebateStr() {
        return rebateStr;
    }

    public int getShow_ultimate_rebate() {
        return show_ultimate_rebate;
    }

    public String getUltimate_rebate() {
        return ultimate_rebate;
    }

    public String getSpecial_text() {
        return special_text;
    }
}
