package com.dorbelix.shoppingguide.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.mvp.BaseView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * A page inside a ViewPager that loads lazily. Order of the hooks:
 * <ol>
 * <li>onAttach: {@code activity} is set.</li>
 * <li>onCreateView: {@code isUserVisible} is taken from the hint, {@link #inflateContentView}
 * writes {@code rootView}, ButterKnife binds it.</li>
 * <li>onViewCreated: {@link #initPresenter()}, {@code isViewCreated = true},
 * {@link #onRestoreState(Bundle)} when there is saved state, then {@link #initViews()}, which sets
 * {@code isPrepared} and calls {@link #loadData()} itself.</li>
 * <li>setUserVisibleHint / onHiddenChanged, only while added (a pager hints its first page before
 * adding it): {@code isUserVisible} is updated and {@link #onVisible()} (which calls loadData, then
 * clears {@code isFirstLoad}) or {@link #onInvisible()} runs. loadData guards itself with
 * isUserVisible and isPrepared.</li>
 * <li>onDestroyView: unbind, {@code isPrepared = isViewCreated = false}.</li>
 * </ol>
 */
public abstract class BaseFragment extends RxFragment implements BaseView {

    protected View rootView;
    protected Activity activity;
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean isUserVisible;
    /**
     * true until the first onVisible has run
     */
    protected boolean isFirstLoad = true;

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void initPresenter() {
    }

    protected void initViews() {
    }

    /**
     * The lazy-load hook, run by initViews and on every onVisible.
     */
    protected void loadData() {
    }

    protected void onVisible() {
        loadData();
        isFirstLoad = false;
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isUserVisible = getUserVisibleHint() && !isHidden();
        inflateContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        isViewCreated = true;
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged();
    }

    private void onVisibilityChanged() {
        isUserVisible = getUserVisibleHint() && !isHidden();
        // Before the page is added its activity is still null, so nothing is dispatched.
        if (!isAdded()) {
            return;
        }
        if (isUserVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isPrepared = false;
        isViewCreated = false;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }
}
