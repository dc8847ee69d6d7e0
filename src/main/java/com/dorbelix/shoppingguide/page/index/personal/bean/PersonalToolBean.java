/*
 * A holder with only getters. The title labels a grid cell, pic goes through
 * PersonalToolAdapter.loadPic, and jump is handed to RouteUtil on click.
 */
package com.dorbelix.shoppingguide.page.index.personal.bean;

import com.dtk.lib_base.entity.JumpBean;

/**
 * 个人中心配置的一项（工具宫格的一格、活动图）：名称、图片和点击去向
 */
public class PersonalToolBean {

    private String title;
    private String pic;
    private JumpBean jump;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public JumpBean getJump() {
        return jump;
    }
}
