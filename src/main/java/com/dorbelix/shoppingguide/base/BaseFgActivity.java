package com.dorbelix.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.mvp.BaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity hosting fragment pages. onCreate runs, in order: setContentView({@link #getLayoutId()}),
 * ButterKnife bind, {@code intent = getIntent()}, {@link #preInit()}, {@link #initPresenter()},
 * {@link #initView(Bundle)}, {@link #initListeners()}, {@link #initData()}, {@link #postInit()}.
 * The views are bound and the presenter exists before initView. onDestroy unbinds.
 * AppManager tracks the activity through the application's lifecycle callbacks.
 */
public abstract class BaseFgActivity extends RxAppCompatActivity implements BaseView, View.OnClickListener {

    protected Intent intent;

    public abstract int getLayoutId();

    protected void preInit() {
    }

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void postInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        preInit();
        initPresenter();
        initView(savedInstanceState);
        initListeners();
        initData();
        postInit();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }
}
