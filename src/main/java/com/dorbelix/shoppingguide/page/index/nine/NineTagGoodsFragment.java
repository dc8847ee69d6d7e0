/*
 * Shows one tag's goods for the 9.9 tab through GatherGoodsListPresenterImpl, which gets the tag
 * through getPageIntent, built from the fragment arguments. Loading is lazy: loadData sends the
 * first request only when the page is both visible and prepared, and the requested flag keeps that
 * to once per view. The pull to refresh and float buttons belong to IndexNineNewFragment and are
 * reached through its static members. The load status view switches between loading, content,
 * error and empty.
 */
package com.dorbelix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.nine.presenter.GatherGoodsListPresenter;
import com.dorbelix.shoppingguide.page.index.nine.presenter.GatherGoodsListPresenterImpl;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 9.9 tab: the goods page of one tag, listed like the gather list. It loads once it is shown and
 * uses the tab's pull to refresh and float buttons.
 */
public class NineTagGoodsFragment extends BaseFragment implements GatherGoodsListView {

    private LoadStatusView loadStatusView;
    private RecyclerView recyclerView;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private GatherGoodsListPresenter presenter;
    /**
     * Reset in initViews, so a page whose view is recreated loads again.
     */
    private boolean requested;

    public static NineTagGoodsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // Read back through getPageIntent, which copies these arguments into an intent.
        args.putString("intent_tag", tag);
        NineTagGoodsFragment fragment = new NineTagGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_tag_goods, container, false);
        loadStatusView = rootView.findViewById(R.id.load_status_view);
        recyclerView = rootView.findViewById(R.id.recycler_nine_tag_goods);
    }

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsListPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        initRetryListener();
        presenter.init();
        // Cleared before isPrepared is set, so the loadData call below can send the first request.
        requested = false;
        isPrepared = true;
        // Called here so a page that is already visible when its view is ready loads at once.
        loadData();
    }

    @Override
    protected void loadData() {
        // For example, a visible page whose view is not ready yet sends nothing, and neither does
        // one that has already requested.
        if (isUserVisible && isPrepared && !requested) {
            requested = true;
            // 70002 is the same code the retry button sends; refresh sends 70001.
            presenter.loadData(70002);
        }
    }

    /** The tab's pull to refresh, for the page shown. */
    public void refresh() {
        // Before initViews has run there is no prepared view, so a refresh does nothing.
        if (isPrepared) {
            presenter.loadData(70001);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so answers for this view no longer arrive.
        disposable.clear();
        super.onDestroyView();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public CompositeDisposable getDisposable() {
        return disposable;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerView;
    }

    @Override
    public Intent getPageIntent() {
        // A new intent on each call, carrying every argument including "intent_tag".
        return new Intent().putExtras(getArguments());
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // These views are static members of IndexNineNewFragment, shared by every tag page.
        return IndexNineNewFragment.swipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexNineNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexNineNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexNineNewFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexNineNewFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexNineNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public void showLoading(String msg) {
        loadStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable e) {
        loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        loadStatusView.showEmpty();
    }

    @Override
    public void initRetryListener() {
        // Retry sends the first-load code directly, without going through requested.
        loadStatusView.setRetryClickListener(v -> presenter.loadData(70002));
    }
}
