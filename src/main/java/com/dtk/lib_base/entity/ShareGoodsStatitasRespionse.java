package com.dtk.lib_base.entity;

/**
 * 分享统计
 */
public class ShareGoodsStatitasRespionse {
    private int share_num; // 分享次数
    private int click_num; // 点击次数
    private int order_num; // 订单数
    private int settled_num; // 已结算订单数
    private String income; // 预估收益（元）

    public int getShare_num() {
        return share_num;
    }

    public int getClick_num() {
        return click_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public int getSettled_num() {
        return settled_num;
    }

    public String getIncome() {
        return income;
    }
}
