package com.dorbelix.shoppingguide.share;

import android.content.Context;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Gets from the server what to share for a page of the app.
 */
public class ShareHelper {

    /**
     * A page is shared as a link (short url, title, abstract and picture).
     */
    public static final String SHARE_TYPE = "link";
    /**
     * Shared from a column page.
     */
    public static final String SHARE_SCENE = "column";

    private static final ShareHelper INSTANCE = new ShareHelper();

    public interface OnShareContentListener {
        void onShareContent(ShareContentBean shareContent);
    }

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the share content of pageName and hands it to listener on the main thread. A failed
     * request shows a toast and does not call the listener.
     *
     * @param contentId id of the shared content within the page
     */
    public Disposable requestShareContent(Context context, String shareType, String shareScene, String contentId,
                                          String pageName, OnShareContentListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", shareType);
        params.put("scene", shareScene);
        params.put("id", contentId);
        params.put("page", pageName);
        return ApiHelper.INSTANCE.getShareContent(ParamsHelper.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == ResultCodes.SUCCESS && result.getData() != null) {
                        listener.onShareContent(result.getData());
                    } else {
                        ToastUtil.showShort("获取分享内容失败");
                    }
                }, throwable -> ToastUtil.showShort("获取分享内容失败"));
    }
}
