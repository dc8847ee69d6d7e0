/*
 * Defines what a half-price goods list screen must hand to its presenter beyond the base list
 * contract. This covers the host activity, the list widgets and layout manager, and the round
 * being shown with its label and statistics key. It also covers the floating position counter and
 * back-to-top controls, which the implementing fragment below takes from static fields of its host
 * activity.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.model.RushBuyRoundBean;
import com.dorbelix.shoppingguide.page.list.contract.BaseGoodsListView;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;

/**
 * 半价商品列表-view接口
 */
public interface GoodsListView extends BaseGoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    String getStatKey();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getFloatButton();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getToTopLayout();

}
