/*
 * The view receives either resetPosterState or onQrCodeLoaded.
 */
package com.dorbelix.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Observable;

/**
 * 分享海报：保存所选图片，换回海报二维码的内容
 */
public interface GoodsSharePosterContract {

    interface PosterView extends BaseView {
        /**
         * 二维码获取失败
         */
        void resetPosterState();

        /**
         * @param shareUrl 二维码的内容（分享链接）
         */
        void onQrCodeLoaded(String shareUrl);
    }

    /**
     * Returns a cold Observable that sends no request until it is subscribed; imgPosition joins
     * URLs, so picks a and b give "a,b".
     */
    interface SharePicSource {
        /**
         * @param imgPosition 所选图片地址，以“,”分割
         * @param model       商品来源
         * @param hasQuan     "1"有券，"0"无券
         */
        Observable<BaseResult<SaveSharePicResponse>> saveSharePic(Context context, String tbId, String goodsID, String imgPosition, String model, String hasQuan);
    }
}
