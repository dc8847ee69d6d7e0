package com.dtk.lib_base.entity;

/**
 * What the server gives to share a page: its short link, title, abstract and picture url.
 */
public class ShareContentBean {

    private String shortUrl;
    private String title;
    private String abs;
    private String img;

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAbs() {
        return abs;
    }

    public String getImg() {
        return img;
    }
}
