/*
 * Builds request parameters for the two fans endpoints and calls them through the shared ApiHelper
 * instance. Each returned Observable subscribes on the IO scheduler and delivers on the Android
 * main thread, so the presenter can update views directly in its callbacks.
 */
package com.dorbelix.shoppingguide.page.personal.fans.remote;

import android.content.Context;

import com.dorbelix.shoppingguide.page.personal.fans.contract.FansContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both requests put the page into the map as a decimal string, alongside either the type or the
 * agentId. The map then goes through ParamsHelper.buildParams with the context.
 */
public class FansRemoteDataSource implements FansContract.FansDataSource {


    @Override
    public Observable<BaseResult<UserFansResponse>> fetchFans(Context context, String type, int page) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("page", page + "");
        // The type string is sent as given; the fragment passes its numeric type code converted to
        // a string.
        return ApiHelper.INSTANCE.getFans(ParamsHelper.buildParams(data, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<ArrayList<UserFansEntity>>> fetchAgentFans(Context context, int page, String agentId) {
        Map<String, String> data = new HashMap<>();
        // The presenter calls this only with a non-empty agent id.
        data.put("agentId", agentId);
        data.put("page", page + "");
        return ApiHelper.INSTANCE.getAgentFans(ParamsHelper.buildParams(data, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
