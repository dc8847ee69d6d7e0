/*
 * Adds an empty state and a retry hook for the error and empty views to the base view.
 */
package com.dorbelix.shoppingguide.page.list.contract;

import com.dtk.lib_base.mvp.BaseView;

/**
 * 商品列表-view接口的公共部分：加载、空、错误状态与重试。
 */
public interface BaseGoodsListView extends BaseView {

    void showEmpty();

    /**
     * 设置错误/空状态下点击重试的监听
     */
    void setRetryListener();
}
