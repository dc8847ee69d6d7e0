package com.dorbelix.shoppingguide.page.index.home.bean;

import com.dtk.lib_base.entity.JumpBean;

/**
 * A configured entry of the home screen (a navigation item, the floating ad): its title, picture
 * and where a tap leads.
 */
public class HomeNavBean {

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
