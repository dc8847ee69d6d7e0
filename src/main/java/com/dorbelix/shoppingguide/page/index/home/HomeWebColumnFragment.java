/*
 * Shows a home column as a web page inside a pull-to-refresh layout, driven by a
 * HomeColumnPresenter. initViews reads the column parameter, has the presenter set up the web
 * view, marks the page prepared and calls loadData. Once visible and prepared, loadData resets the
 * presenter, hides the parent page's floating ad and button, and loads the URL once per view.
 * Pull-to-refresh calls loadUrl again, retry reloads the web view directly, and onResume resets
 * the presenter.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.home.view.ExtendedWebView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeColumnView {


    /**
     * Concatenating with "" means a null title or param is stored as the text null rather than as
     * null.
     */
    public static HomeWebColumnFragment newInstance(String title, String param, int index) {

        Bundle args = new Bundle();
        args.putString("page_name", "" + title);
        args.putString("PAGE_STR_PARAM1", "" + param);
        args.putInt("page_index", index);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    /**
     * Returned by getPageParam, and stays null if reading the arguments throws.
     */
    String columnParam;
    private boolean dataLoaded = false;

    @Override
    public void onItemClick(int position) {

    }


    @Override
    protected void loadData() {
        if (!isUserVisible || !isPrepared) {
            return;
        }
        try {
            // The presenter is reset each time the page loads, while loadUrl runs once per view.
            presenter.reset();
            // The parent's static float views are hidden inside the try, so an exception there or
            // in reset is discarded and loading continues.
            IndexHomeNewFragment.getDragFloatViewAd().setVisibility(View.GONE);
            IndexHomeNewFragment.getFloatBtnLayout().setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // dataLoaded limits the first load to once per view: onDestroyView clears it, so a new web
        // view loads the page again. Pull-to-refresh calls loadUrl again without this check.
        if (!dataLoaded) {
            presenter.loadUrl();
            dataLoaded = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initViews() {
        // The retry listener is set first, and its lambda reads webviewColumn only when clicked.
        setRetryListener();
        try {
            columnParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {

        }
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // The presenter prepares the web view before isPrepared is set, so loadData can call
        // loadUrl straight after.
        presenter.initWebView();
        isPrepared = true;
        loadData();

    }

    private com.dorbelix.shoppingguide.page.index.home.presenter.HomeColumnPresenterContract presenter;

    @Override
    public void initPresenter() {
        // Created here; initViews, loadData and onRefresh call it without a null check.
        presenter = new com.dorbelix.shoppingguide.page.index.home.presenter.HomeColumnPresenter(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);//onCreateView中调用父类的onCreateView
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        dataLoaded = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets on every resume, and the null check covers a resume that arrives before
        // initPresenter.
        if (presenter != null) {
            presenter.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageParam() {
        return columnParam;
    }

    @Override
    public void onRefresh() {
        presenter.loadUrl();
    }

    @Override
    public void showErrorMessage(String error) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable t) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            // Retry reloads the web view's current page directly instead of going through the
            // presenter.
            loadStatusView.setRetryClickListener(v -> webviewColumn.reload());
        }
    }

}
