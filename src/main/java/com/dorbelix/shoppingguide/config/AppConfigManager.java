/*
 * An eagerly created singleton that builds page addresses from ApiHelper's base address.
 */
package com.dorbelix.shoppingguide.config;

import com.dtk.lib_net.api.ApiHelper;

/**
 * 应用配置：网页地址与接口在同一服务器上（见ApiHelper的地址设置）
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 权益特权说明页
     */
    public String getPrivilegeUrl() {
        // Plain concatenation, so the base address must end with a slash for the path to join
        // correctly.
        return ApiHelper.baseUrl() + "page/privilege";
    }
}
