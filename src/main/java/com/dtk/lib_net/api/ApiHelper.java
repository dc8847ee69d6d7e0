/*
 * Builds and caches one Retrofit ApiService and forwards each data request to it. Every wrapper
 * calls service() first, which reads the base URL from a system property and rebuilds the Retrofit
 * client only when that value differs from the one the cached service was built with. The wrappers
 * add nothing to a request: the caller's parameter map goes through unchanged, and the returned
 * Observable is the one Retrofit made. The URL is fixed when a wrapper is called, not when its
 * Observable is subscribed, so changing the property between the two does not redirect a request
 * already built.
 */
package com.dtk.lib_net.api;

import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalUserBean;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.entity.NineGoodsListBean;
import com.dtk.lib_base.entity.NineIndexBean;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;
import com.dtk.lib_base.entity.brand.BrandColumnEntity;
import com.dtk.lib_base.entity.brand.BrandListEntity;

import com.dorbelix.shoppingguide.page.detail.bean.DetailPicBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.dorbelix.shoppingguide.page.detail.bean.RecommendHotBean;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.dorbelix.shoppingguide.model.RushBuyRoundBean;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareGoodsResponse;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareHeaderBean;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeGoodsPage;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeNavBean;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeTabBean;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeUserStateBean;

import java.util.ArrayList;
import java.util.List;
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
    /**
     * The single enum constant is the shared holder of the cached service; the JVM creates it
     * once, when the enum class is first used.
     */
    INSTANCE;

    /**
     * Read on every service() call, so setting it with System.setProperty at run time switches the
     * server for later requests.
     */
    public static final String BASE_URL_PROPERTY = "shoppingguide.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    private ApiService service;
    private String serviceUrl;

    /**
     * Static, so link-building code can read the server address without building or touching the
     * cached service.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The url as it is, or a path without a scheme as a page of the app's server.
     */
    public static String pageUrl(String url) {
        return url.contains("://") ? url : baseUrl() + url;
    }

    /**
     * The service for the current setting, built again when the setting has changed.
     */
    public synchronized ApiService service() {
        // The property is read again on each call; the lock on the enum instance stops two threads
        // from building clients at once and keeps service and serviceUrl changing together.
        String url = baseUrl();
        // Rebuild on the first call, when nothing is cached, or when the current setting differs
        // from the recorded one as a string.
        if (service == null || !url.equals(serviceUrl)) {
            // Each rebuild makes a fresh OkHttpClient with library defaults and a Gson converter
            // for the JSON bodies; the RxJava2 adapter is what lets ApiService methods return
            // Observable. An ApiService obtained earlier keeps its old URL and client.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after create succeeds, so a failed build leaves the previous service
            // and URL in place and the next call tries again.
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Like every wrapper below, this sends the params map as query fields through service();
     * nothing goes out until the returned Observable is subscribed, and a null key or value in the
     * map makes Retrofit fail the request.
     */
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

    public Observable<BaseResult<String>> getShareInfo(Map<String, String> params) {
        return service().getShareInfo(params);
    }

    public Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(Map<String, String> params) {
        return service().getShareStatistics(params);
    }

    public Observable<BaseResult<ShareHistoryListResponse>> getShareHistoryList(Map<String, String> params) {
        return service().getShareHistoryList(params);
    }

    public Observable<BaseResult<ThingsCategoryBean>> getThingsCategories(Map<String, String> params) {
        return service().getThingsCategories(params);
    }

    /**
     * Goods of a 好货 child category: parentId, cid, page.
     */
    public Observable<BaseResult<ArrayList<MGoodsData>>> getThingsGoods(Map<String, String> params) {
        return service().getThingsGoods(params);
    }

    public Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(Map<String, String> params) {
        return service().getSnapUpList(params);
    }

    /**
     * The brand column page: title, top picture, categories.
     */
    public Observable<BaseResult<BrandColumnEntity>> getBrandColumn(Map<String, String> params) {
        return service().getBrandColumn(params);
    }

    /**
     * A page ("page", from 1) of the brands of a category ("cid").
     */
    public Observable<BaseResult<BrandListEntity>> getBrandList(Map<String, String> params) {
        return service().getBrandList(params);
    }

    public Observable<BaseResult<GoodsDetailNewBean>> getGoodsDetail(Map<String, String> params) {
        return service().getGoodsDetail(params);
    }

    public Observable<BaseResult<CommentIntroResponse>> getCommentIntro(Map<String, String> params) {
        return service().getCommentIntro(params);
    }

    public Observable<BaseResult<ShopInfoResponse>> getShopInfo(Map<String, String> params) {
        return service().getShopInfo(params);
    }

    public Observable<BaseResult<List<DetailPicBean>>> getDetailPics(Map<String, String> params) {
        return service().getDetailPics(params);
    }

    public Observable<BaseResult<RecommendHotBean>> getRecommendHot(Map<String, String> params) {
        return service().getRecommendHot(params);
    }

    public Observable<BaseResult<List<DetailOthersBuyBean>>> getOthersBuy(Map<String, String> params) {
        return service().getOthersBuy(params);
    }

    public Observable<BaseResult<List<MGoodsData>>> getNoDataRecommend(Map<String, String> params) {
        return service().getNoDataRecommend(params);
    }

    /**
     * The return type must match the ApiService method exactly, ArrayList here, because the
     * wrapper hands back Retrofit's Observable unchanged.
     */
    public Observable<BaseResult<ArrayList<RushBuyRoundBean>>> getHalfFareRounds(Map<String, String> params) {
        return service().getHalfFareRounds(params);
    }

    public Observable<BaseResult<HalfFareHeaderBean>> getHalfFareHeader(Map<String, String> params) {
        return service().getHalfFareHeader(params);
    }

    public Observable<BaseResult<HalfFareGoodsResponse>> getHalfFareGoods(Map<String, String> params) {
        return service().getHalfFareGoods(params);
    }

    public Observable<BaseResult<List<HomeNavBean>>> getHomeSearchWords(Map<String, String> params) {
        return service().getHomeSearchWords(params);
    }

    public Observable<BaseResult<List<HomeTabBean>>> getHomeTabs(Map<String, String> params) {
        return service().getHomeTabs(params);
    }

    public Observable<BaseResult<HomeNavBean>> getHomeFloatAd(Map<String, String> params) {
        return service().getHomeFloatAd(params);
    }

    public Observable<BaseResult<HomeUserStateBean>> getHomeUserState(Map<String, String> params) {
        return service().getHomeUserState(params);
    }

    public Observable<BaseResult<List<HomeNavBean>>> getHomePickNavs(Map<String, String> params) {
        return service().getHomePickNavs(params);
    }

    public Observable<BaseResult<HomeGoodsPage>> getHomePickGoods(Map<String, String> params) {
        return service().getHomePickGoods(params);
    }

    public Observable<BaseResult<HomeGoodsPage>> getHomeCategoryGoods(Map<String, String> params) {
        return service().getHomeCategoryGoods(params);
    }

    /**
     * No login data or header is added here; any user field the server needs has to be in params,
     * since the OkHttpClient built in service() has no interceptors.
     */
    public Observable<BaseResult<PersonalUserBean>> getPersonalUserInfo(Map<String, String> params) {
        return service().getPersonalUserInfo(params);
    }

    public Observable<BaseResult<PersonalConfigBean>> getPersonalConfig(Map<String, String> params) {
        return service().getPersonalConfig(params);
    }

    public Observable<BaseResult<NineIndexBean>> getNineIndex(Map<String, String> params) {
        return service().getNineIndex(params);
    }

    /**
     * A new route needs its method in ApiService first, then a wrapper here that goes through
     * service(), so it follows changes to the base URL.
     */
    public Observable<BaseResult<NineGoodsListBean>> getNineGoods(Map<String, String> params) {
        return service().getNineGoods(params);
    }
}
