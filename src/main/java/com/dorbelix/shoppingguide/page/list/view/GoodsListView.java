package com.dorbelix.shoppingguide.page.list.view;

import com.dtk.lib_base.mvp.BaseView;

/**
 * The load states of a goods list page: loading, content, empty, error with retry. A page shows
 * them in its load-status view; the retry hook is set up under either name the pages use.
 */
public interface GoodsListView extends BaseView {

    void showEmpty();

    /**
     * The server answered with an error message instead of the list.
     */
    default void showErrorMessage(String message) {
        showError(new IllegalStateException(message));
    }

    default void setRetryListener() {
    }

    default void initRetryListener() {
    }
}
