/*
 * Fetches one goods detail by its id and passes it to the host view. The call runs on an IO
 * thread, its result is delivered on the main thread, and the stream is bound to the view's
 * lifecycle. Any non-success status becomes a null detail, and so does a network error.
 */
package com.dorbelix.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.detail0715.contract.GoodsDetailTbContract;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the goods detail for the detail activity; null reaches the view when there is none.
 */
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailTbContract.GoodsDetailHostView> {

    public void requestGoodsDetail(Context context, String id) {
        // Checked once, before subscribing. With no view attached nothing is requested, so
        // showGoodsDetail is not called at all.
        if (!isViewAttached()) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        ApiHelper.INSTANCE.getGoodsDetail(ParamsHelper.buildParams(data, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(result -> getView().showGoodsDetail(result.getStatus() == ResultCodes.SUCCESS ? result.getData() : null),
                        throwable -> {
                            // The failure goes to showError and then showGoodsDetail(null), so the
                            // view gets its showGoodsDetail call on failure as well as on success.
                            getView().showError(throwable);
                            getView().showGoodsDetail(null);
                        });
    }
}
