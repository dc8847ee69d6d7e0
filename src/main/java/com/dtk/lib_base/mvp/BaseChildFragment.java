package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * A tab of the index screen. Order of the hooks:
 * <ol>
 * <li>onAttach: {@code activity} is set.</li>
 * <li>onCreateView: {@code isUserVisible} is taken from the hint (a tab never hinted counts as
 * visible), {@link #createRootView} writes {@code rootView}, ButterKnife binds it, then
 * {@link #initPresenter()}, {@link #initView()}, {@link #initWidget()}, {@link #initData()}.
 * An init hook that is ready to load sets {@code isPrepared} and calls {@link #lazyLoad()}.</li>
 * <li>setUserVisibleHint / onHiddenChanged, only while added: {@code isUserVisible} is updated and
 * {@link #onVisible()} (which calls lazyLoad) or {@link #onInvisible()} runs.</li>
 * <li>onDestroyView: unbind, {@code isPrepared = false}.</li>
 * </ol>
 * The host passes new intents to {@link #onNewIntent(Intent)} and key presses to
 * {@link #handleBackKey(int, KeyEvent)}.
 */
public abstract class BaseChildFragment extends RxFragment implements BaseView {

    protected View rootView;
    protected Activity activity;
    protected boolean isPrepared;
    protected boolean isUserVisible;

    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public abstract void initPresenter();

    protected void initView() {
    }

    protected void initWidget() {
    }

    public void initData() {
    }

    public void onNewIntent(Intent intent) {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * @return true when the tab consumed the key
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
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
        createRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        initWidget();
        initData();
        return rootView;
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
        // Before the tab is added its activity is still null, so nothing is dispatched.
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
    }

    @Override
    public void showMessage(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
