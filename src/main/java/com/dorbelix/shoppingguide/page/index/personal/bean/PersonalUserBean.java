/*
 * A holder with only getters for the logged-in user's data. PersonalCenterPresenterImpl sets the
 * points and both monthly estimates as strings straight into text views, and falls back to the
 * user id when nickname is empty.
 */
package com.dorbelix.shoppingguide.page.index.personal.bean;

/**
 * 个人中心的用户信息：头像、昵称、今日签到状态、积分和预估收益
 */
public class PersonalUserBean {

    private String avatar;
    private String nickname;
    private boolean signed;
    private String signRemind;
    private String point;
    private String estimateThisMonth;
    private String estimateLastMonth;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * 未签到时的提醒语
     */
    public String getSignRemind() {
        return signRemind;
    }

    public String getPoint() {
        return point;
    }

    public String getEstimateThisMonth() {
        return estimateThisMonth;
    }

    public String getEstimateLastMonth() {
        return estimateLastMonth;
    }
}
