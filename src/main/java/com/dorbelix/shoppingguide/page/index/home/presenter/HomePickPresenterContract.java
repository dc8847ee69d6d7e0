package com.dorbelix.shoppingguide.page.index.home.presenter;

/**
 * The pick page's list: first load and retry (70004), pull-to-refresh (70001), a list asked for by
 * a push, and the float counter.
 */
public interface HomePickPresenterContract {

    void requestData(int requestCode);

    void refreshLogin();

    void reset();

    void requestUrl(String url);

    void setScrollPosition(int position);

    void initAdapter();
}
