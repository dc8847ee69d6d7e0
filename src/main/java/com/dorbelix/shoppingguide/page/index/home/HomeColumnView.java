package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.page.index.home.view.ExtendedWebView;
import com.dorbelix.shoppingguide.page.list.view.GoodsListView;

/**
 * A web column page of the home screen: its url and the web view it is shown in.
 */
public interface HomeColumnView extends GoodsListView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    ExtendedWebView getWebView();

    /**
     * The column's url; a relative one is on the app's server.
     */
    String getPageParam();
}
