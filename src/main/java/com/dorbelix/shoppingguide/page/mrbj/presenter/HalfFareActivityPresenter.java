package com.dorbelix.shoppingguide.page.mrbj.presenter;

/**
 * 今日半价-栏目页presenter
 */
public interface HalfFareActivityPresenter {

    /**
     * 请求场次列表，每个场次一个tab和一页商品列表
     */
    void loadData();
}
