/*
 * Defines the three roles of the fans screen: a view that receives results, a presenter that
 * starts requests, and a data source that returns Observables of server results. There are two
 * flows. Ordinary fans are requested by type and page and return a response object with counts.
 * Agent fans are requested by agent id and page and return a bare list.
 */
package com.dorbelix.shoppingguide.page.personal.fans.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface FansContract {
    //View
    interface FansView extends BaseView {
        //粉丝数据返回
        void showFansResponse(UserFansResponse userFansResponse);

        //代理粉丝数据返回
        void showFansList(ArrayList<UserFansEntity> fansEntityArrayList);
    }

    //Presenter
    interface FansPresenter {
        //获取粉丝
        void requestFans(Context context, String type, int page);

        //获取代理粉丝
        void requestAgentFans(Context context, int page, String agentId);
    }

    //DataSource
    interface FansDataSource {
        //获取粉丝
        Observable<BaseResult<UserFansResponse>> fetchFans(Context context, String type, int page);

        //获取代理粉丝
        Observable<BaseResult<ArrayList<UserFansEntity>>> fetchAgentFans(Context context, int page, String agentId);
    }
}
