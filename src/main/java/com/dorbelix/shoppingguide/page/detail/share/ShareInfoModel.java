/*
 * Fetches share information from the server for the detail page. It sends only the common
 * parameters that ParamsHelper adds, runs the request on the IO scheduler and delivers the result
 * on the Android main thread, as the ShareInfoContract source.
 */
package com.dorbelix.shoppingguide.page.detail.share;

import android.content.Context;

import com.dorbelix.shoppingguide.page.detail.contract.ShareInfoContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShareInfoModel implements ShareInfoContract.ShareInfoSource {
    @Override
    public Observable<BaseResult<String>> getShareInfo(Context context) {
        // The map stays empty, so the request carries only what buildParams adds from the
        // application context.
        Map<String, String> params = new HashMap<>();
        // subscribeOn moves the network call off the main thread, and observeOn lets subscribers
        // update views directly.
        return ApiHelper.INSTANCE.getShareInfo(ParamsHelper.buildParams(params, context.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
