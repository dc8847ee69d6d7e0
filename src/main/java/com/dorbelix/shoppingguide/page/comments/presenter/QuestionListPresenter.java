package com.dorbelix.shoppingguide.page.comments.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.comments.contract.QuestionListContract;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a goods' questions, the same way CommentsPresenter loads its comments: only while a view
 * is attached, and a failure status reaches the view through showError.
 */
public class QuestionListPresenter extends BasePresenter<QuestionListContract.QuestionListView> {

    /**
     * @param tbId the goods id, sent as "id"; a null id is sent empty
     */
    public void requestQuestions(Context context, String tbId) {
        if (isViewAttached()) {
            Map<String, String> data = new HashMap<>();
            data.put("id", tbId == null ? "" : tbId);
            ApiHelper.INSTANCE.getGoodsQuestions(ParamsHelper.buildParams(data, context))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(getView().bindToLifecycle())
                    .subscribe(result -> {
                        if (result.getStatus() == ResultCodes.SUCCESS) {
                            getView().showQuestions(result.getData() != null ? result.getData() : new GoodsDCommentsResponse());
                        } else {
                            getView().showMessage(result.getMsg());
                            getView().showError(new IllegalStateException(result.getMsg()));
                        }
                    }, throwable -> getView().showError(throwable));
        }
    }
}
