package com.dorbelix.shoppingguide.page.index.home.presenter;

/**
 * A web column page: sets up its web view and loads the column's url into it.
 */
public interface HomeColumnPresenterContract {

    void reset();

    void loadUrl();

    void initWebView();
}
