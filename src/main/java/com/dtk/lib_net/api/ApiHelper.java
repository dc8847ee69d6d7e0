package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.entity.NineGoodsListBean;
import com.dtk.lib_base.entity.NineIndexBean;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one network client. Its base URL is one setting, the system property
 * {@value #BASE_URL_PROPERTY}, on this machine's loopback address unless set.
 */
public enum ApiHelper {
    INSTANCE;

    public static final String BASE_URL_PROPERTY = "shoppingguide.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    private ApiService service;
    private String serviceUrl;

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The service for the current setting, built again when the setting has changed.
     */
    public synchronized ApiService service() {
        String url = baseUrl();
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    public Observable<BaseResult<UserFansResponse>> getFans(Map<String, String> params) {
        return service().getFans(params);
    }

    public Observable<BaseResult<ArrayList<UserFansEntity>>> getAgentFans(Map<String, String> params) {
        return service().getAgentFans(params);
    }

    public Observable<BaseResult<ShareContentBean>> getShareContent(Map<String, String> params) {
        return service().getShareContent(params);
    }

    public Observable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(Map<String, String> params) {
        return service().getGoodsComments(params);
    }

    public Observable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(Map<String, String> params) {
        return service().getGoodsQuestions(params);
    }

    public Observable<BaseResult<NineIndexBean>> getNineIndex(Map<String, String> params) {
        return service().getNineIndex(params);
    }

    public Observable<BaseResult<NineGoodsListBean>> getNineGoods(Map<String, String> params) {
        return service().getNineGoods(params);
    }
}
