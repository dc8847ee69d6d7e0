/*
 * Loads the recommendation list for the no-data view page by page. loadRecommendData asks for page
 * 1 and resets the counter. loadMoreRecommendData asks for the page after the counter and advances
 * it inside its success callback. Both go through one request helper, which runs on an IO thread,
 * delivers on the main thread and binds to the view's lifecycle.
 */
package com.dorbelix.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.detail0715.contract.NoDataContract;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the no-data page's recommendations. The page counter moves on only when a page arrives.
 */
public class NoDataPresenter extends BasePresenter<NoDataContract.NoDataView> {

    /**
     * The last page shown. For example, after page 1 and two successful load-mores it is 3, so the
     * next load-more asks for page 4.
     */
    private int page = 1;

    public void loadRecommendData(Context context) {
        request(context, 1, recData -> {
            // The reset happens only when page 1 succeeds, so a failed reload leaves the old
            // counter in place.
            page = 1;
            getView().showRecommendData(recData);
        });
    }

    public void loadMoreRecommendData(Context context) {
        request(context, page + 1, recData -> {
            // A failed or non-success load-more skips this line, so the next call asks for the
            // same page again.
            page++;
            getView().showMoreRecommendData(recData);
        });
    }

    private void request(Context context, int page, Consumer<List<MGoodsData>> show) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("page", page + "");
        ApiHelper.INSTANCE.getNoDataRecommend(ParamsHelper.buildParams(data, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(result -> {
                    // On a non-success status the server's message goes to showMessage and the
                    // show callback does not run. A network error goes to showError, also without
                    // it.
                    if (result.getStatus() == ResultCodes.SUCCESS) {
                        show.accept(result.getData());
                    } else {
                        getView().showMessage(result.getMsg());
                    }
                }, throwable -> getView().showError(throwable));
    }
}
