package com.dorbelix.shoppingguide.page.index.home.bean;

import com.dtk.lib_base.entity.JumpBean;

/**
 * A goods item of the recommendation lists. An item with id -100 is not a goods but a
 * configured entry that opens its jump.
 */
public class MGoodsData {

    private long id;
    private String title;
    private String pic;
    private String jiage;
    private String yuanjia;
    private String quanJine;
    private int xiaoliang;
    private JumpBean jump;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Price after the coupon.
     */
    public String getJiage() {
        return jiage;
    }

    /**
     * Price before the coupon.
     */
    public String getYuanjia() {
        return yuanjia;
    }

    /**
     * Coupon amount.
     */
    public String getQuanJine() {
        return quanJine;
    }

    /**
     * Number sold.
     */
    public int getXiaoliang() {
        return xiaoliang;
    }

    public JumpBean getJump() {
        return jump;
    }
}
