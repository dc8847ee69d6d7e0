package com.dorbelix.shoppingguide.page.brand.presenter;

public interface BrandListPresenter {

    /**
     * Sets the list's adapters, load-more and float-button handling up; once, before the first
     * loadData.
     */
    void initAdapter();

    /**
     * Loads the first page again.
     *
     * @param refreshType 70004 first load, 70002 retry (both show the skeleton), 70001 pull to
     *                    refresh (the list stays until the answer)
     */
    void loadData(int refreshType);
}
