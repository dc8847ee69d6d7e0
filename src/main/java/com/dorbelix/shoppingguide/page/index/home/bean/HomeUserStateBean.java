package com.dorbelix.shoppingguide.page.index.home.bean;

/**
 * The signed-in user's state on the home screen: signed in today or not (with the reminder shown
 * when not) and the number of unread messages.
 */
public class HomeUserStateBean {

    private boolean signed;
    private String signRemind;
    private int unreadMsg;

    public boolean isSigned() {
        return signed;
    }

    public String getSignRemind() {
        return signRemind;
    }

    public int getUnreadMsg() {
        return unreadMsg;
    }
}
