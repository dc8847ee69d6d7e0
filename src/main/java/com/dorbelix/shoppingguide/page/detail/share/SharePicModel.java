/*
 * Asks the server to save a product's share picture. saveSharePic puts the route, the product and
 * item ids, the image position, the type and the coupon flag into one map. It sends them through a
 * client built for a fixed base URL, runs on the IO scheduler and returns results on the main
 * thread.
 */
package com.dorbelix.shoppingguide.page.detail.share;

import android.content.Context;

import com.dorbelix.shoppingguide.network.ApiClient;
import com.dorbelix.shoppingguide.page.detail.contract.GoodsSharePosterContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_net.params.ParamsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SharePicModel implements GoodsSharePosterContract.SharePicSource {
    @Override
    public Observable<BaseResult<SaveSharePicResponse>> saveSharePic(Context context, String tbId, String goodsID, String imgPosition, String model, String hasQuan) {
        Map<String, String> params = new HashMap<>();
        // The "r" value names the server action. This model passes the map to buildRouteParams
        // instead of buildParams, which the other share models use.
        params.put("r", "details/save-goods-share-img");
        params.put("goodsid", goodsID);
        // tbId is sent as "id" and goodsID as "goodsid". Swapping the arguments would send the
        // wrong ids without any error.
        params.put("id", tbId);
        params.put("imgs", imgPosition);
        params.put("type", model);
        params.put("has_quan", hasQuan);
        // A new client is created on each call for this base URL. It does not go through the
        // shared ApiHelper instance.
        return ApiClient.create("http://mapi.goods-api.example/")
                .saveGoodsShareImg(ParamsHelper.buildRouteParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
