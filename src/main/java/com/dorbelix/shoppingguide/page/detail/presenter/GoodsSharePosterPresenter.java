package com.dorbelix.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.detail.contract.GoodsSharePosterContract;
import com.dorbelix.shoppingguide.page.detail.share.SharePicModel;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

/**
 * 分享海报：申请二维码，把海报画成图片
 */
public class GoodsSharePosterPresenter extends BasePresenter<GoodsSharePosterContract.PosterView> {

    private final GoodsSharePosterContract.SharePicSource sharePicSource = new SharePicModel();
    //上一次的二维码请求
    private Disposable qrCodeRequest;

    /**
     * Saves the chosen pictures and hands the view the QR content for them. A QR code belongs to
     * one picture set, so an earlier request still running is dropped.
     */
    public void requestShareQrCode(Context context, String id, String goodsId, String imgs, String hasQuan, String origin) {
        if (!isViewAttached()) {
            return;
        }
        if (qrCodeRequest != null) {
            qrCodeRequest.dispose();
        }
        qrCodeRequest = sharePicSource.saveSharePic(context, id, goodsId, imgs, origin, hasQuan)
                .compose(getView().<BaseResult<SaveSharePicResponse>>bindToLifecycle())
                .subscribe(result -> {
                    if (result.getStatus() == ResultCodes.SUCCESS && result.getData() != null) {
                        getView().onQrCodeLoaded(result.getData().getShare_url());
                    } else {
                        getView().resetPosterState();
                    }
                }, throwable -> getView().resetPosterState());
    }

    /**
     * Draws the poster on white into a bitmap of the view's size. It only draws, so it may run off
     * the main thread.
     */
    public Bitmap createPosterBitmap(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }
}
