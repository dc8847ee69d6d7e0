/*
 * Loads the share-help content for the question view through ShareInfoModel: a success status
 * passes the data to onQuestionLoaded, any other status shows the server's message, and a stream
 * error goes to showError.
 */
package com.dorbelix.shoppingguide.page.detail.presenter;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.detail.contract.QuestionContract;
import com.dorbelix.shoppingguide.page.detail.contract.ShareInfoContract;
import com.dorbelix.shoppingguide.page.detail.share.ShareInfoModel;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.mvp.BasePresenter;

/**
 * 分享帮助：从服务器加载帮助内容
 */
public class GoodsShareQuestionPresenter extends BasePresenter<QuestionContract.QuestionView> {

    private final ShareInfoContract.ShareInfoSource shareInfoSource = new ShareInfoModel();

    public void loadQuestion(Context context) {
        // Without an attached view nothing is requested, since each of the three callbacks below
        // goes through getView().
        if (!isViewAttached()) {
            return;
        }
        shareInfoSource.getShareInfo(context)
                .compose(getView().<BaseResult<String>>bindToLifecycle())
                .subscribe(result -> {
                    // Only the status is checked, so on success the data is passed on even when it
                    // is null.
                    if (result.getStatus() == ResultCodes.SUCCESS) {
                        getView().onQuestionLoaded(result.getData());
                    } else {
                        getView().showMessage(result.getMsg());
                    }
                }, throwable -> getView().showError(throwable));
    }
}
