package com.dorbelix.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.rank.contract.SnapUpListContract;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the 疯抢榜 of one category. A request is only sent while a view is attached.
 */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {

    /**
     * @param pageId the category id as text, sent as "cid"
     */
    public void requestSnapUpList(Context context, String pageId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading("");
        Map<String, String> data = new HashMap<>();
        data.put("cid", pageId);
        ApiHelper.INSTANCE.getSnapUpList(ParamsHelper.buildParams(data, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(result -> {
                    getView().hideLoading();
                    // A refusal by the server shows the same error state (with retry) as a failed request.
                    if (result.getStatus() == ResultCodes.SUCCESS) {
                        getView().showSnapUpList(result.getData());
                    } else {
                        getView().showError(new IllegalStateException(result.getMsg()));
                    }
                }, throwable -> getView().showError(throwable));
    }
}
