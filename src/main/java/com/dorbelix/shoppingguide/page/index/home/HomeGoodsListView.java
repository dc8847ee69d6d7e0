/*
 * Defines what a home goods-list screen must give its presenter on top of GoodsListView: the
 * recycler view, grid layout manager, sort bar, swipe layout, snap lines, floating ad, counter and
 * to-top widgets, and the host activity.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.page.list.view.GoodsListView;
import com.dorbelix.shoppingguide.widget.GoodsListOrderByView;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;

/**
 * @desc Description   商品列表视图
 */

public interface HomeGoodsListView extends GoodsListView {
    /**
     * The getters only hand out references, so the presenter works on the implementer's live
     * widgets.
     */
    BetterRecyclerView getRecyclerView();

    /**
     * getPageId, getPageTitle and getStatKey give the page's data source and stat label to the
     * presenter.
     */
    String getPageId();

    String getPageTitle();

    String getStatKey();

    View getLineSnapTop();

    View getLineSnapBottom();

    GoodsListOrderByView getOrderByView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatButton();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getToTopLayout();

    Activity getHostActivity();
}
