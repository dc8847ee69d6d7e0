package com.dorbelix.shoppingguide.page.index.home.bean;

/**
 * A tab of the home screen: the pick page, a goods category (id) or a web column (url).
 */
public class HomeTabBean {

    public static final int TYPE_PICK = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_WEB = 3;

    private int id;
    private String name;
    private int type;
    private String url;

    public HomeTabBean(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
