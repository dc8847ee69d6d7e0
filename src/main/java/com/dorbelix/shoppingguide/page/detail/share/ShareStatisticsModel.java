/*
 * Supplies the share statistics screens: a summary request, a paged history request and a fixed
 * list of status labels. Both requests add the common parameters through ParamsHelper, run on the
 * IO scheduler and deliver results on the main thread. The status labels are local strings, and no
 * request is made for them.
 */
package com.dorbelix.shoppingguide.page.detail.share;

import android.content.Context;

import com.dorbelix.shoppingguide.page.detail.contract.ShareStatisticsContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareStatisticsModel implements ShareStatisticsContract.ShareStatisticsSource {
    @Override
    public Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(Context context) {
        // The summary sends no parameters of its own beyond those that buildParams adds.
        Map<String, String> params = new HashMap<>();
        return ApiHelper.INSTANCE.getShareStatistics(ParamsHelper.buildParams(params, context.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<ShareHistoryListResponse>> getShareHistoryList(Context context, String status, String date, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("status", status);
        // Sends the page number as a decimal string. For page 3 the pageNo parameter is "3".
        params.put("pageNo", String.format(Locale.CHINESE, "%d", page));
        // The page size is fixed at 10, so page 3 covers the 21st to 30th entries if pages start
        // at 1.
        params.put("pageSize", String.format(Locale.CHINESE, "%d", 10));
        return ApiHelper.INSTANCE.getShareHistoryList(ParamsHelper.buildParams(params, context.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a new list on every call, so callers may change it without affecting each other. The
     * order of the five labels is fixed, with the all-status label first.
     */
    public List<String> getStatusFilters() {
        List<String> list = new ArrayList<>();
        list.add("全部状态");
        list.add("已结算");
        list.add("已失效");
        list.add("已付款");
        list.add("已到账");
        return list;
    }
}
