package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a screen is opened with, under the extra key "intentBean": a type (e.g. 6 a web url,
 * 13 the first home tab, -1 plain), a url or page name, a title and the statistics route it
 * came from.
 */
public class IntentDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String url;
    private String title;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
