/*
 * Carries the fields of one statistics event as a plain mutable bean. Nothing is validated or
 * defaulted, so every field stays null until its setter is called, and the object only holds
 * values for whoever reads them later.
 */
package com.dorbelix.shoppingguide.util.stat.track.event;

import java.util.Properties;

/**
 * One statistics event: what happened, where, and its extra properties. getEventData() and
 * getProperties() are the same object.
 */
public class EventBuilder {

    private String eventType;
    private String eventName;
    private String eventRoute;
    private String eventPath;
    private String eventPage;
    /**
     * Independent of eventPage; setting one leaves the other null.
     */
    private String pageName;
    private String contentType;
    private String source;
    /**
     * Independent of eventRoute; neither setter touches the other field.
     */
    private String route;
    /**
     * Null until setProperties is called. The reference is stored as given, so changes the caller
     * makes afterwards to that Properties show up here.
     */
    private Properties properties;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getEventPath() {
        return eventPath;
    }

    public void setEventPath(String eventPath) {
        this.eventPath = eventPath;
    }

    public String getEventPage() {
        return eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Hands out the stored reference, so a null properties field gives null here too.
     */
    public Properties getEventData() {
        return properties;
    }
}
