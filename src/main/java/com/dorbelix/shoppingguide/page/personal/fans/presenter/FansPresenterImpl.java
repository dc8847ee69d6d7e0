/*
 * Starts fans requests on the data source and routes each reply to the attached view. Each request
 * first shows a loading indicator and applies the view's lifecycle transformer to the Observable.
 * On reply it hides loading, then passes successful data to the view or shows the server message.
 * Stream errors go to showError, and nothing is requested when no view is attached.
 */
package com.dorbelix.shoppingguide.page.personal.fans.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.personal.fans.contract.FansContract;
import com.dorbelix.shoppingguide.page.personal.fans.remote.FansRemoteDataSource;
import com.dtk.lib_base.mvp.BasePresenter;

import java.util.ArrayList;

public class FansPresenterImpl extends BasePresenter<FansContract.FansView> implements FansContract.FansPresenter {

    private FansContract.FansDataSource dataSource = new FansRemoteDataSource();

    @Override
    public void requestFans(Context context, String type, int page) {
        if (isViewAttached()) {
            getView().showLoading("");
            dataSource.fetchFans(context, type, page)
                    .compose(getView().bindToLifecycle())
                    .subscribe(result -> {
                        getView().hideLoading();
                        if (result.getStatus() == ResultCodes.SUCCESS) {
                            getView().showFansResponse(result.getData());
                        } else {
                            // A non-success status only shows the server message and passes no
                            // data to the list callbacks.
                            getView().showMessage(result.getMsg());
                        }
                    }, throwable -> getView().showError(throwable));
        }
    }

    @Override
    public void requestAgentFans(Context context, int page, String agentId) {
        // A null or empty agent id sends no request, so none of the view's callbacks run.
        if (isViewAttached() && !TextUtils.isEmpty(agentId)) {

            getView().showLoading("");
            dataSource.fetchAgentFans(context, page, agentId)
                    .compose(getView().bindToLifecycle())
                    .subscribe(result -> {
                        getView().hideLoading();
                        if (result != null) {
                            if (result.getStatus() == ResultCodes.SUCCESS) {
                                getView().showFansList(result.getData());
                            } else {
                                getView().showMessage(result.getMsg());
                            }
                        } else {
                            // A null result is passed on as an empty list, which the fragment
                            // turns into its empty state or the end of paging.
                            getView().showFansList(new ArrayList<>());
                        }
                    }, throwable -> getView().showError(throwable));

        }
    }


}
