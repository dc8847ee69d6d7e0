package com.dtk.lib_base.entity;

/**
 * One fan: who they are, when they joined, their level and how many fans they invited.
 */
public class UserFansEntity {
    private String id;
    private String nickName;
    private String phone;
    private String regTime;
    private String img;
    private int level;
    private int fansNum;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public int getFansNum() {
        return fansNum;
    }
}
