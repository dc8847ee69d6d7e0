package com.dorbelix.shoppingguide.util.route.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbelix.shoppingguide.page.web.WebPageActivity;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Opens a url in the app's web page.
 */
public class WebRouter {

    private WebRouter() {
    }

    /**
     * @param showTitle  whether the page shows its title bar with the bean's title
     * @param eventRoute statistics route the page is opened from, or null to keep the bean's
     * @param webBean    url and title
     */
    public static void openWebPage(Context context, boolean showTitle, String eventRoute, IntentDataBean webBean) {
        if (eventRoute != null) {
            webBean.setEventRoute(eventRoute);
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(WebPageActivity.EXTRA_INTENT_BEAN, webBean);
        intent.putExtra(WebPageActivity.EXTRA_SHOW_TITLE, showTitle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
