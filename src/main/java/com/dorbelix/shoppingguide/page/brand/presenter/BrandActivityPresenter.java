package com.dorbelix.shoppingguide.page.brand.presenter;

public interface BrandActivityPresenter {

    /**
     * Loads the page's title, top picture and categories.
     */
    void loadData();
}
