package com.dorbelix.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.mvp.BaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Plain activity. onCreate runs, in order: setContentView({@link #getLayoutId()}), ButterKnife
 * bind, {@code intent = getIntent()}, {@code disposable} created, {@link #initPageTag()},
 * {@link #initPresenter()}, {@link #initView()}, {@link #setupViews(Bundle)}, {@link #initData()}.
 * onDestroy clears {@code disposable} (the presenter adds its requests to it) and unbinds.
 * AppManager tracks the activity through the application's lifecycle callbacks.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView, View.OnClickListener {

    protected Intent intent;
    protected CompositeDisposable disposable;
    protected String pageTag;

    public abstract int getLayoutId();

    /**
     * Writes {@code pageTag} from the intent.
     */
    protected void initPageTag() {
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        disposable = new CompositeDisposable();
        initPageTag();
        initPresenter();
        initView();
        setupViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        disposable.clear();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }
}
