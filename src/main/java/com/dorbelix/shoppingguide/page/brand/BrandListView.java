package com.dorbelix.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.mvp.BaseView;

/**
 * One category page of the brand column as its presenter sees it: the category's parameters and
 * the views its brand list fills.
 */
public interface BrandListView extends BaseView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    int getPageId();

    String getPageName();

    String getStrParam1();

    String getStrParam2();

    String getPageFromStat();

    String getPageUrl();

    ImageView getBrandBackgroundImage();

    /**
     * The row of brand logos over the background picture.
     */
    RecyclerView getBrandBackgroundRecycler();

    SwipeToLoadLayout getSwipeToLoadLayout();

    void showEmpty();

    /**
     * Lets the error state's retry load the list again.
     */
    void initRetry();
}
