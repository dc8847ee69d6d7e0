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
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The server's routes. Reads are GET requests with the fields in the query, saves are form POSTs.
 */
public interface ApiService {

    @GET("fans/list")
    Observable<BaseResult<UserFansResponse>> getFans(@QueryMap Map<String, String> params);

    @GET("fans/agent-list")
    Observable<BaseResult<ArrayList<UserFansEntity>>> getAgentFans(@QueryMap Map<String, String> params);

    @GET("share/content")
    Observable<BaseResult<ShareContentBean>> getShareContent(@QueryMap Map<String, String> params);

    @GET("goods/comments")
    Observable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(@QueryMap Map<String, String> params);

    @GET("goods/questions")
    Observable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(@QueryMap Map<String, String> params);

    @GET("nine/index")
    Observable<BaseResult<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    @GET("nine/goods")
    Observable<BaseResult<NineGoodsListBean>> getNineGoods(@QueryMap Map<String, String> params);
}
