package com.dorbelix.shoppingguide.page.detail0715.model;

import java.util.List;

/**
 * 详情页价格行：价格、销量、优惠券、返利和终极特权
 */
public class GoodsPriceModel {

    private String goodsId;
    private String origin;
    private int isTmall;
    private String platformText;
    private String title;
    private String priceText;
    private String price;
    private String saleText;
    private String sellNum;
    private String priceTypeText;
    private String originalPrice;
    private List<String> goodsTags;
    private String couponPrice;
    private String couponTime;
    private String url;
    private String startTime;
    private String endTime;
    private String couponText;
    private String redPacket;
    private String details;
    private String shareCount;
    private String rebateText;
    private int showUltimateRebate;
    private String ultimateRebate;
    private String specialText;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setIsTmall(int isTmall) {
        this.isTmall = isTmall;
    }

    public String getPlatformText() {
        return platformText;
    }

    public void setPlatformText(String platformText) {
        this.platformText = platformText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSaleText() {
        return saleText;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public String getPriceTypeText() {
        return priceTypeText;
    }

    public void setPriceTypeText(String priceTypeText) {
        this.priceTypeText = priceTypeText;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<String> getGoodsTags() {
        return goodsTags;
    }

    public void setGoodsTags(List<String> goodsTags) {
        this.goodsTags = goodsTags;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getRebateText() {
        return rebateText;
    }

    public void setRebateText(String rebateText) {
        this.rebateText = rebateText;
    }

    public int getShowUltimateRebate() {
        return showUltimateRebate;
    }

    public void setShowUltimateRebate(int showUltimateRebate) {
        this.showUltimateRebate = showUltimateRebate;
    }

    public String getUltimateRebate() {
        return ultimateRebate;
    }

    public void setUltimateRebate(String ultimateRebate) {
        this.ultimateRebate = ultimateRebate;
    }

    public String getSpecialText() {
        return specialText;
    }

    public void setSpecialText(String specialText) {
        this.specialText = specialText;
    }
}
