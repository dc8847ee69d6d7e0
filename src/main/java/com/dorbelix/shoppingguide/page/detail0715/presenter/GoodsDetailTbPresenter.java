/*
 * Makes one request per detail-page section (comment intro, shop, detail pictures, hot
 * recommendations, others-also-bought) and routes each result to its own view method. Every
 * section goes through the shared generic request helper, which runs the call on an IO thread,
 * delivers the result on the main thread and binds it to the view's lifecycle. The sections are
 * independent, so they can be requested in any order and each one fails on its own. Most send a
 * single keyed parameter built by params, while the recommendation call sends three.
 */
package com.dorbelix.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.detail0715.contract.GoodsDetailTbContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests the detail page's sections. goodsId is the Taobao goods id, id the app's own goods id.
 */
public class GoodsDetailTbPresenter extends BasePresenter<GoodsDetailTbContract.GoodsDetailView> {

    public void requestCommentIntro(Context context, String goodsId) {
        request(ApiHelper.INSTANCE.getCommentIntro(params(context, "goods_id", goodsId)), null,
                commentIntro -> getView().showCommentIntro(commentIntro));
    }

    /**
     * The fallback here is null, and request also passes null when the data is missing, so the
     * lambda checks before calling getShop and the view then gets a null shop.
     */
    public void requestShopInfo(Context context, String goodsId) {
        request(ApiHelper.INSTANCE.getShopInfo(params(context, "goods_id", goodsId)), null,
                shopInfo -> getView().showShopInfo(shopInfo == null ? null : shopInfo.getShop()));
    }

    public void requestDetailPics(Context context, String goodsId) {
        // Never null, since the view reads the size of the list.
        request(ApiHelper.INSTANCE.getDetailPics(params(context, "goods_id", goodsId)), new ArrayList<>(),
                detailPics -> getView().showDetailPics(detailPics));
    }

    /**
     * Unlike the other sections, this one sends both ids and the origin together in one parameter
     * map.
     */
    public void requestRecommendHot(Context context, String id, String goodsId, String origin) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("goods_id", goodsId);
        data.put("origin", origin);
        request(ApiHelper.INSTANCE.getRecommendHot(ParamsHelper.buildParams(data, context)), null,
                recommendHot -> getView().showRecommendHot(recommendHot));
    }

    public void requestOthersBuy(Context context, String id) {
        request(ApiHelper.INSTANCE.getOthersBuy(params(context, "id", id)), null,
                others -> getView().showOthersBuy(others));
    }

    /**
     * Puts one key/value pair in a new map and passes it, with the context, to
     * ParamsHelper.buildParams, whose result is the parameter map for the request.
     */
    private static Map<String, String> params(Context context, String key, String value) {
        Map<String, String> data = new HashMap<>();
        data.put(key, value);
        return ParamsHelper.buildParams(data, context);
    }

    /**
     * Only while a view is attached. The data goes to the view, or the fallback when the server
     * answers without it or the network fails (a network failure also goes to showError).
     */
    private <T> void request(Observable<BaseResult<T>> observable, T fallback, Consumer<T> show) {
        // Checked only when the request is made, not again when the result arrives.
        if (!isViewAttached()) {
            return;
        }
        // Success needs both the SUCCESS status and non-null data. For example, SUCCESS with null
        // data shows the fallback, and so does any other status, whatever its data.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().<BaseResult<T>>bindToLifecycle())
                .subscribe(result -> show.accept(result.getStatus() == ResultCodes.SUCCESS && result.getData() != null
                                ? result.getData() : fallback),
                        throwable -> {
                            // showError runs first and then show(fallback), so each section's show
                            // method runs once per request, whatever the outcome.
                            getView().showError(throwable);
                            show.accept(fallback);
                        });
    }
}
