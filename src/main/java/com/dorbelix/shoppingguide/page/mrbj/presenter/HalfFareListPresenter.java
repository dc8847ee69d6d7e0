package com.dorbelix.shoppingguide.page.mrbj.presenter;

/**
 * 今日半价-商品列表presenter
 */
public interface HalfFareListPresenter {

    /**
     * 悬浮按钮上显示的当前序列号
     */
    void setCurrentPosition(int position);

    /**
     * 请求场次的头部数据（列表头）
     */
    void getHeaderData();

    /**
     * 请求第一页商品
     *
     * @param refreshType 70001 下拉刷新，70002 重试，70004 首次加载
     */
    void loadGoodsList(int refreshType);
}
