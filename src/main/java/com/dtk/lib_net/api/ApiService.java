/*
 * Declares the server's routes for Retrofit, which builds the implementation at run time from
 * these annotations inside ApiHelper.service(). Each route path is relative, with no leading
 * slash, so it is appended to the whole base URL, including any path the base carries. Every
 * method returns a cold Observable of BaseResult wrapping the route's data type, which Gson fills
 * from the JSON body. Only one route posts a form; all others take their fields from a map turned
 * into query parameters.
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
import com.dtk.lib_base.entity.SaveSharePicResponse;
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
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The server's routes. Reads are GET requests with the fields in the query, saves are form POSTs.
 */
public interface ApiService {

    /**
     * QueryMap turns each map entry into name=value in the URL, encoded by Retrofit, so a map of
     * {page=1} requests fans/list?page=1; the map's iteration order sets the order of the
     * parameters.
     */
    @GET("fans/list")
    Observable<BaseResult<UserFansResponse>> getFans(@QueryMap Map<String, String> params);

    /**
     * Declared as an ArrayList of entries, so the JSON data field must be an array; an object
     * there makes Gson fail and the Observable emits an error.
     */
    @GET("fans/agent-list")
    Observable<BaseResult<ArrayList<UserFansEntity>>> getAgentFans(@QueryMap Map<String, String> params);

    @GET("share/content")
    Observable<BaseResult<ShareContentBean>> getShareContent(@QueryMap Map<String, String> params);

    @GET("goods/comments")
    Observable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(@QueryMap Map<String, String> params);

    @GET("goods/questions")
    Observable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(@QueryMap Map<String, String> params);

    /**
     * The data field is taken as a String; Gson accepts a JSON string there, while a JSON object
     * in that place fails to decode.
     */
    @GET("share/info")
    Observable<BaseResult<String>> getShareInfo(@QueryMap Map<String, String> params);

    @GET("share/statistics")
    Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(@QueryMap Map<String, String> params);

    @GET("share/history-list")
    Observable<BaseResult<ShareHistoryListResponse>> getShareHistoryList(@QueryMap Map<String, String> params);

    /**
     * The route travels in the "r" field.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResult<SaveSharePicResponse>> saveGoodsShareImg(@FieldMap Map<String, String> params);

    @GET("things/categories")
    Observable<BaseResult<ThingsCategoryBean>> getThingsCategories(@QueryMap Map<String, String> params);

    @GET("things/goods")
    Observable<BaseResult<ArrayList<MGoodsData>>> getThingsGoods(@QueryMap Map<String, String> params);

    @GET("rank/snap-up-list")
    Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);

    @GET("brand/column")
    Observable<BaseResult<BrandColumnEntity>> getBrandColumn(@QueryMap Map<String, String> params);

    @GET("brand/list")
    Observable<BaseResult<BrandListEntity>> getBrandList(@QueryMap Map<String, String> params);

    /**
     * The goods detail routes each return their own part of a detail page, so one failing request
     * leaves the others' Observables unaffected.
     */
    @GET("goods/detail")
    Observable<BaseResult<GoodsDetailNewBean>> getGoodsDetail(@QueryMap Map<String, String> params);

    @GET("goods/comment-intro")
    Observable<BaseResult<CommentIntroResponse>> getCommentIntro(@QueryMap Map<String, String> params);

    @GET("goods/shop")
    Observable<BaseResult<ShopInfoResponse>> getShopInfo(@QueryMap Map<String, String> params);

    @GET("goods/detail-pics")
    Observable<BaseResult<List<DetailPicBean>>> getDetailPics(@QueryMap Map<String, String> params);

    @GET("goods/recommend-hot")
    Observable<BaseResult<RecommendHotBean>> getRecommendHot(@QueryMap Map<String, String> params);

    @GET("goods/others-buy")
    Observable<BaseResult<List<DetailOthersBuyBean>>> getOthersBuy(@QueryMap Map<String, String> params);

    @GET("goods/no-data-recommend")
    Observable<BaseResult<List<MGoodsData>>> getNoDataRecommend(@QueryMap Map<String, String> params);

    /**
     * half-price/rounds decodes an array of rounds, while header and goods below return single
     * objects.
     */
    @GET("half-price/rounds")
    Observable<BaseResult<ArrayList<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);

    @GET("half-price/header")
    Observable<BaseResult<HalfFareHeaderBean>> getHalfFareHeader(@QueryMap Map<String, String> params);

    @GET("half-price/goods")
    Observable<BaseResult<HalfFareGoodsResponse>> getHalfFareGoods(@QueryMap Map<String, String> params);

    @GET("home/search-words")
    Observable<BaseResult<List<HomeNavBean>>> getHomeSearchWords(@QueryMap Map<String, String> params);

    @GET("home/tabs")
    Observable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /**
     * Unlike home/search-words and home/pick-navs, which return lists of HomeNavBean, this route
     * returns one HomeNavBean, so its data field must be an object.
     */
    @GET("home/float-ad")
    Observable<BaseResult<HomeNavBean>> getHomeFloatAd(@QueryMap Map<String, String> params);

    @GET("home/user-state")
    Observable<BaseResult<HomeUserStateBean>> getHomeUserState(@QueryMap Map<String, String> params);

    @GET("home/pick-navs")
    Observable<BaseResult<List<HomeNavBean>>> getHomePickNavs(@QueryMap Map<String, String> params);

    /**
     * home/pick-goods and home/category-goods share HomeGoodsPage, so a field change in that type
     * affects both routes.
     */
    @GET("home/pick-goods")
    Observable<BaseResult<HomeGoodsPage>> getHomePickGoods(@QueryMap Map<String, String> params);

    @GET("home/category-goods")
    Observable<BaseResult<HomeGoodsPage>> getHomeCategoryGoods(@QueryMap Map<String, String> params);

    @GET("personal/user-info")
    Observable<BaseResult<PersonalUserBean>> getPersonalUserInfo(@QueryMap Map<String, String> params);

    @GET("personal/config")
    Observable<BaseResult<PersonalConfigBean>> getPersonalConfig(@QueryMap Map<String, String> params);

    @GET("nine/index")
    Observable<BaseResult<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /**
     * A new route goes here with a relative path and its result type; ApiHelper needs a wrapper
     * with exactly the same return type to expose it.
     */
    @GET("nine/goods")
    Observable<BaseResult<NineGoodsListBean>> getNineGoods(@QueryMap Map<String, String> params);
}
