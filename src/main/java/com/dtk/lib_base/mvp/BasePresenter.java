package com.dtk.lib_base.mvp;

/**
 * Holds the view between attachView and detachView. A presenter sends a request only while
 * isViewAttached(), so nothing reaches a screen that is gone. Screens with nothing to present use
 * this class as it is.
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public BasePresenter() {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
