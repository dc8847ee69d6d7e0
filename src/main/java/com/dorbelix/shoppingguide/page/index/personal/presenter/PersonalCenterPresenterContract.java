package com.dorbelix.shoppingguide.page.index.personal.presenter;

/**
 * 个人中心
 */
public interface PersonalCenterPresenterContract {

    /**
     * 视图创建后：绑定入口点击，显示骨架，首次加载
     */
    void init();

    /**
     * 页面再次显示时：按登录状态重新加载用户信息和配置
     */
    void refresh();
}
