package com.dorbelix.shoppingguide.page.index.nine.presenter;

/**
 * A goods list of one tag.
 */
public interface GatherGoodsListPresenter {

    /** Sets up the list, its paging, clicks and float buttons. */
    void init();

    /**
     * Loads the first page: 70002 shows loading first (first load, retry), 70001 refreshes
     * behind the shown list.
     */
    void loadData(int type);
}
