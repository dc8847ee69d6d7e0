/*
 * Defines what HomePickNewFragment gives its presenter beyond GoodsListView. It covers the
 * fragment's list, swipe layout, staggered grid manager, find and picked title bars and
 * background, plus parent-page backgrounds, snap lines and floating widgets that the implementer
 * fetches from IndexHomeNewFragment.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.page.list.view.GoodsListView;

public interface HomePickView extends GoodsListView {
    LinearLayout getTabBar();

    View getBannerBackground();

    View getNorBackground();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getBackgroundView();

    View getListView();

    View getLineSnapTop();

    View getLineSnapBottom();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * Tells the presenter whether the parent page's category popup is open. The implementer reads
     * this from a static flag.
     */
    boolean isCategoryPopShown();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatButton();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getToTopLayout();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleLine();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleLine();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();
}
