package com.dorbelix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A goods list of one tag (intent extra "intent_tag"): the views its presenter fills.
 */
public interface GatherGoodsListView extends BaseView {

    Activity getHostActivity();

    /** The page's requests, cleared when the page goes away. */
    CompositeDisposable getDisposable();

    RecyclerView getGoodsRecyclerView();

    Intent getPageIntent();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    void showEmpty();

    void initRetryListener();
}
