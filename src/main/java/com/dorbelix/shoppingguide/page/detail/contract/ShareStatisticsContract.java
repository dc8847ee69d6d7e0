/*
 * Declares a source with two calls: statistics, which take only a Context, and a filtered, paged
 * history list.
 */
package com.dorbelix.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;

import io.reactivex.Observable;

/**
 * 分享统计与分享记录
 */
public interface ShareStatisticsContract {

    interface ShareStatisticsSource {
        /**
         * Takes no filters, unlike the history call below.
         */
        Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(Context context);

        /**
         * @param status 状态筛选，ShareStatisticsModel.getStatusFilters()中的一项
         * @param date   月份筛选，如"2019-08"，空为不限
         * @param page   页码，从1开始
         */
        Observable<BaseResult<ShareHistoryListResponse>> getShareHistoryList(Context context, String status, String date, int page);
    }
}
