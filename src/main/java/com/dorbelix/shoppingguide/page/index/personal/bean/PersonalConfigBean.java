/*
 * A holder with only getters for the personal center configuration. PersonalCenterPresenterImpl
 * reads entries when one of the six fixed entries is clicked, configAct for the activity picture,
 * and the three lists for the three grids; a null or empty list hides its grid.
 */
package com.dorbelix.shoppingguide.page.index.personal.bean;

import com.dtk.lib_base.entity.JumpBean;

import java.util.List;
import java.util.Map;

/**
 * 个人中心的配置：活动图、各入口的去向和三个工具宫格
 */
public class PersonalConfigBean {

    /**
     * 入口名：rules, withdraw, store, order, collect, footprint
     */
    private Map<String, JumpBean> entries;
    private PersonalToolBean configAct;
    private List<PersonalToolBean> tkTools;
    private List<PersonalToolBean> activities;
    private List<PersonalToolBean> tools;

    public Map<String, JumpBean> getEntries() {
        return entries;
    }

    public PersonalToolBean getConfigAct() {
        return configAct;
    }

    public List<PersonalToolBean> getTkTools() {
        return tkTools;
    }

    public List<PersonalToolBean> getActivities() {
        return activities;
    }

    public List<PersonalToolBean> getTools() {
        return tools;
    }
}
