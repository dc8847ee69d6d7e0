package com.dtk.lib_base.entity;

/**
 * 其他人也买了：买家昵称和购买时间说明（如"2分钟前"）
 */
public class DetailOthersBuyBean {

    private String nickname;
    private String time;

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }
}
