package com.dorbelix.shoppingguide.page.index.home.presenter;

/**
 * A category page's goods list: first load and retry (70002), pull-to-refresh (70001), the order
 * bar and the float counter.
 */
public interface HomeCategoryPresenter {

    void updatePosition(int position);

    void initListView();

    void initOrderByView();

    void loadGoodsList(int requestCode);

    void onLoginChanged();
}
