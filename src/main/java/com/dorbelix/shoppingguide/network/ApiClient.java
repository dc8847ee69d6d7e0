package com.dorbelix.shoppingguide.network;

import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.api.ApiService;

/**
 * Client for callers that name a host of their own. The host goes through the same setting as
 * ApiHelper, so every request reaches the server that setting names.
 */
public class ApiClient {

    private ApiClient() {
    }

    public static ApiService create(String url) {
        return ApiHelper.INSTANCE.service();
    }
}
