package com.dorbelix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.mvp.BaseView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 9.9 tab: the views its presenter fills (navigation row, tag tabs and their pages).
 */
public interface IndexNineView extends BaseView {

    Activity getHostActivity();

    /** The fragment manager of the tag pages. */
    FragmentManager getHostFragmentManager();

    RecyclerView getNavigationRecyclerView();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getSwipeToLoadLayout();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    void showEmpty();

    void initRetryListener();
}
