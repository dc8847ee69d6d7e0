/*
 * Gives the half-fare page presenter what it needs from the screen: the host activity and its
 * intent, the tab bar with its background layout, and the view pager, plus close, empty and retry
 * hooks.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.dorbelix.shoppingguide.base.BaseFgActivity;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.mvp.BaseView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 今日半价-栏目页view接口
 */
public interface HalfFareView extends BaseView {

    void closePage();

    BaseFgActivity getBaseActivity();

    Intent getIntentData();

    RelativeLayout getRelativeTabBac();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    void showEmpty();

    void setRetryListener();
}
