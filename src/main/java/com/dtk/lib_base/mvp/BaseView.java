package com.dtk.lib_base.mvp;

import android.util.Log;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The view side of a presenter. Loading and errors have harmless defaults; a screen overrides what
 * it shows. bindToLifecycle comes from RxFragment / RxAppCompatActivity, so a request composed
 * with it stops when the screen goes away.
 */
public interface BaseView {

    default void showLoading(String msg) {
    }

    default void hideLoading() {
    }

    void showMessage(String msg);

    default void showError(Throwable throwable) {
        Log.e(getClass().getSimpleName(), "request failed", throwable);
    }

    <T> LifecycleTransformer<T> bindToLifecycle();
}
