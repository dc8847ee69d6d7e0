package com.dtk.lib_base.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The view side of a presenter. The base screens give harmless defaults; a screen overrides what
 * it shows. bindToLifecycle comes from RxFragment / RxAppCompatActivity, so a request composed
 * with it stops when the screen goes away.
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    void showError(Throwable throwable);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
