package com.dtk.lib_base.entity;

import java.util.ArrayList;

/**
 * A page of fans with the counts of all and of effective fans.
 */
public class UserFansResponse {
    private int allNum;
    private int effectiveNum;
    private ArrayList<UserFansEntity> fansList;

    public int getAllNum() {
        return allNum;
    }

    public int getEffectiveNum() {
        return effectiveNum;
    }

    public ArrayList<UserFansEntity> getFansList() {
        return fansList;
    }
}
