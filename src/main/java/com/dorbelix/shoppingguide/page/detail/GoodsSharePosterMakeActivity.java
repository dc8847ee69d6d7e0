/*
 * Builds a shareable picture poster for one product. The intent's GoodsShareBean fills a strip of
 * at most five pictures, and the number of pictures the user keeps selected picks one of five
 * poster fragments. Each change asks the presenter for a QR code, which comes back through
 * onQrCodeLoaded or resetPosterState. The shared state is the selected URL list, posterCount and
 * qrCodeReady: they tell the callbacks which fragment to update and whether saving may go ahead.
 * Saving asks for storage permission, then draws the poster container into a bitmap off the main
 * thread and writes it out as a JPEG.
 */
package com.dorbelix.shoppingguide.page.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail.adapter.GoodsSharePosterMakeTopAdapter;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dorbelix.shoppingguide.page.detail.contract.GoodsSharePosterContract;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.dorbelix.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.dorbelix.shoppingguide.page.detail.presenter.GoodsSharePosterPresenter;
import com.dorbelix.shoppingguide.page.detail.util.BitmapSaver;
import com.dorbelix.shoppingguide.util.origin.OriginUtil;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.util.stat.track.event.EventBuilder;
import com.dorbelix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.util.StatusBarUtil;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.utinity.NumberUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

/**
 * 分享商品页面
 */
public class GoodsSharePosterMakeActivity extends BaseMvpActivity implements GoodsSharePosterContract.PosterView {
    @Bind(R.id.tv_indicator)
    AppCompatTextView tvIndicator;
    @Bind(R.id.rv_goods_pics)
    RecyclerView rvGoodsPics;
    @Bind(R.id.layout_goods_content)
    FrameLayout layoutGoodsContent;
    @Bind(R.id.layout_bottom_confirm)
    RelativeLayout layoutBottomConfirm;

    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.image_left_back)
    ImageView imageLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    //是否有券
    private boolean hasCoupon = false;
    /**
     * Holds the picture strip's items and their selection. It is created in initViews, so
     * showPictures and refreshIndicator need initViews to have run first.
     */
    private GoodsSharePosterMakeTopAdapter topAdapter;
    //当前展示的图
    private ArrayList<String> picUrls = new ArrayList<>();
    //当前海报Fragment
    private PosterOneFragment posterOneFragment;
    /**
     * Each poster type keeps its most recent fragment here. posterCount decides which one the QR
     * and checkbox callbacks touch, so an older fragment still held in another field is ignored.
     */
    private PosterTwoFragment posterTwoFragment;
    private PosterThreeFragment posterThreeFragment;
    private PosterFourFragment posterFourFragment;
    private PosterFiveFragment posterFiveFragment;
    //海报种类
    private int posterCount = 1;

    /**
     * posterCount takes one of these values and equals the number of selected pictures; for
     * example, three selected pictures give POSTER_THREE.
     */
    private static final int POSTER_ONE = 1;
    private static final int POSTER_TWO = 2;
    private static final int POSTER_THREE = 3;
    private static final int POSTER_FOUR = 4;
    private static final int POSTER_FIVE = 5;

    /**
     * The numeric origin parsed from the bean's origin text, sent with the QR request as a decimal
     * string.
     */
    private int origin;

    //分享数据
    private GoodsShareBean goodsShareBean;

    //待保存的二维码是否就绪
    private boolean qrCodeReady = false;

    /**
     * Analytics fields filled from the bean in handleIntent and read only by trackShareClick. They
     * stay empty until an intent carrying a bean arrives.
     */
    private String eventRoute = "";
    private String goodsId = "";
    private String originalSource = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * handleIntent reads the bean back with getSerializableExtra, so it has to travel as a
     * Serializable extra under IntentKeys.EXTRA_DATA.
     */
    public static Intent newIntent(Context context, GoodsShareBean goodsShareBean) {
        Intent intent = new Intent(context, GoodsSharePosterMakeActivity.class);
        intent.putExtra(IntentKeys.EXTRA_DATA, goodsShareBean);
        return intent;
    }

    /**
     * There are three outcomes. If the box is checked and the QR code is ready, the poster is
     * saved. If the box is checked but the QR code has not loaded, only a toast is shown. If the
     * box is unchecked, the poster is saved without waiting for the QR code. The click is reported
     * to analytics first in every case.
     */
    @OnClick(R.id.layout_bottom_confirm)
    void savePictures() {
        trackShareClick("分享_制作拼图海报");
        if (qrCodeReady && checkbox.isChecked()) {
            requestStoragePermission();
        } else {
            if (checkbox.isChecked()) {
                ToastUtil.showShort("请先获取到二维码后再保存!");
            } else {
                //没有商品二维码，权限校验后，走原流程
                requestStoragePermission();
            }
        }
    }

    /**
     * Builds a click event with the product id and origin as properties and hands it to
     * ClickStatUtil. An exception while reporting is logged rather than thrown, so a failed report
     * does not stop the save that follows.
     */
    @Deprecated
    private void trackShareClick(String action) {
        try {
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setEventType("click");
            eventBuilder.setEventName(action);
            eventBuilder.setPageName("goodsShare");
            eventBuilder.setEventRoute(eventRoute);
            Properties properties = new Properties();
            properties.put("gid", goodsId);
            properties.put("original", originalSource);
            eventBuilder.setProperties(properties);
            ClickStatUtil.onEvent(context, eventBuilder.getEventType(), eventBuilder.getEventName(), eventBuilder.getEventRoute(), eventBuilder.getPageName(), eventBuilder.getProperties());
        } catch (Exception e) {
            LogUtil.error("DtkStatUtil-Exception-->" + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns early when there is no extra or no bean, which leaves the page empty. Otherwise the
     * bean is stored before showPictures, because refreshIndicator passes the field on to the
     * poster fragment and requestQrCode reads it.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(IntentKeys.EXTRA_DATA)) {
            return;
        }
        goodsShareBean = (GoodsShareBean) intent.getSerializableExtra(IntentKeys.EXTRA_DATA);
        if (goodsShareBean == null) {
            return;
        }
        // A coupon counts only when its price parses above zero; for example, "5" gives true and
        // "0" gives false. The result is sent with each QR request.
        hasCoupon = NumberUtil.toDouble(goodsShareBean.getQuan_price()) > 0;
        origin = OriginUtil.parseOrigin(goodsShareBean.getOrigin());

        showPictures(goodsShareBean);
        // An empty route keeps the current value instead of overwriting it.
        if (!TextUtils.isEmpty(goodsShareBean.getEventRoute())) {
            eventRoute = goodsShareBean.getEventRoute();
        }
        goodsId = goodsShareBean.getId();
        originalSource = goodsShareBean.getOrigin();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent fills the picture strip through topAdapter, so initViews must already have
        // created the adapter by this point.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity rebuilds the strip, the poster and the QR request from the new bean.
        handleIntent(intent);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Protected so a subclass can return a different GoodsSharePosterPresenter.
     */
    protected GoodsSharePosterPresenter newPresenter() {
        return new GoodsSharePosterPresenter();
    }

    @Override
    protected void initViews() {
        imageLeftBack.setImageResource(R.drawable.icon_norm_back_white);
        imageLeftBack.setOnClickListener(view -> finish());
        tvGoodsListTitle.setText("制作拼图海报");
        tvGoodsListTitle.setTextColor(Color.WHITE);
        StatusBarUtil.fitStatusBar(this, llTitleBar, true);

        // The adapter starts empty and showPictures fills it. Every selection change reruns
        // refreshIndicator, which rebuilds the poster.
        topAdapter = new GoodsSharePosterMakeTopAdapter(null);
        rvGoodsPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsPics.setAdapter(topAdapter);
        topAdapter.setOnSelectChangedListener(() -> refreshIndicator());

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(context, SpaceItemDecoration.TYPE_HORIZONTAL, 7);
        // The decoration is added only when none is present, so spacing does not double if
        // initViews runs again.
        if (rvGoodsPics.getItemDecorationCount() == 0) {
            rvGoodsPics.addItemDecoration(spaceItemDecoration);
        }

        // Toggling the box only shows or hides the tip on the poster currently on screen; poster
        // five exposes this as setQrVisible. New posters receive the checkbox state when they are
        // created.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (posterCount) {
                    case POSTER_ONE:
                        if (posterOneFragment != null) {
                            posterOneFragment.setTipVisible(isChecked);
                        }
                        break;
                    case POSTER_TWO:
                        if (posterTwoFragment != null) {
                            posterTwoFragment.setTipVisible(isChecked);
                        }
                        break;
                    case POSTER_THREE:
                        if (posterThreeFragment != null) {
                            posterThreeFragment.setTipVisible(isChecked);
                        }
                        break;
                    case POSTER_FOUR:
                        if (posterFourFragment != null) {
                            posterFourFragment.setTipVisible(isChecked);
                        }
                        break;
                    case POSTER_FIVE:
                        if (posterFiveFragment != null) {
                            posterFiveFragment.setQrVisible(isChecked);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_goods_share_poster_make;
    }

    /**
     * Takes at most the first five pictures (for example, eight pictures give five items) and
     * marks only the first as selected. The page therefore opens on a one-picture poster with the
     * indicator reading 1/5. With no pictures nothing is shown and no QR code is requested.
     */
    private void showPictures(GoodsShareBean goodsShareBean) {
        if (goodsShareBean == null || goodsShareBean.getPic_list() == null || goodsShareBean.getPic_list().size() <= 0) {
            return;
        }
        ArrayList<GoodsSelectedBean> goodsSelectedBeans = new ArrayList<>();
        int size = goodsShareBean.getPic_list().size();
        if (size >= 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            GoodsSelectedBean goodsSelectedBean = new GoodsSelectedBean();
            goodsSelectedBean.setPicUrl(goodsShareBean.getPic_list().get(i));
            goodsSelectedBean.setSelected(i == 0);
            goodsSelectedBeans.add(goodsSelectedBean);
        }
        topAdapter.setNewData(goodsSelectedBeans);
        topAdapter.notifyDataSetChanged();
        refreshIndicator();
    }

    /**
     * 刷新指示器
     */
    private void refreshIndicator() {
        // picUrls is cleared and refilled from the current selection on each call, so it matches
        // the adapter's selection after every change.
        ArrayList<GoodsSelectedBean> data = topAdapter.getSelectedList();
        picUrls.clear();
        if (data != null && data.size() > 0) {
            for (GoodsSelectedBean goodsSelectedBean : data) {
                picUrls.add(goodsSelectedBean.getPicUrl());
            }
        }
        // Shows selected count over total, for example 2/5.
        tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", picUrls.size(), topAdapter.getData().size()));
        // Each selection change rebuilds the poster and requests a new QR code.
        showPosterFragment(picUrls, goodsShareBean);
    }

    /**
     * 根据图片数量展示海报
     *
     * @param picUrls         图片地址集合
     * @param goodsShareBean
     */
    private void showPosterFragment(ArrayList<String> picUrls, GoodsShareBean goodsShareBean) {
        // With nothing selected, the poster area is hidden and no QR code is requested, so
        // qrCodeReady keeps its last value.
        if (picUrls == null || picUrls.size() < 1) {
            layoutGoodsContent.setVisibility(View.GONE);
            return;
        }
        layoutGoodsContent.setVisibility(View.VISIBLE);
        int picCount = picUrls.size();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // showPictures caps the strip at five, which keeps the count between 1 and 5. Each branch
        // records posterCount and replaces the container's fragment with a new instance that
        // receives the checkbox state.
        switch (picCount) {
            case 1:
                posterCount = POSTER_ONE;
                posterOneFragment = PosterOneFragment.newInstance(goodsShareBean, picUrls, checkbox.isChecked());
                fragmentTransaction.replace(R.id.layout_goods_content, posterOneFragment, "PosterOneFragment");
                break;
            case 2:
                posterCount = POSTER_TWO;
                posterTwoFragment = PosterTwoFragment.newInstance(goodsShareBean, picUrls, checkbox.isChecked());
                fragmentTransaction.replace(R.id.layout_goods_content, posterTwoFragment, "PosterTwoFragment");
                break;
            case 3:
                posterCount = POSTER_THREE;
                posterThreeFragment = PosterThreeFragment.newInstance(goodsShareBean, picUrls, checkbox.isChecked());
                fragmentTransaction.replace(R.id.layout_goods_content, posterThreeFragment, "PosterThreeFragment");
                break;
            case 4:
                posterCount = POSTER_FOUR;
                posterFourFragment = PosterFourFragment.newInstance(goodsShareBean, picUrls, checkbox.isChecked());
                fragmentTransaction.replace(R.id.layout_goods_content, posterFourFragment, "PosterFourFragment");
                break;
            case 5:
                posterCount = POSTER_FIVE;
                posterFiveFragment = PosterFiveFragment.newInstance(goodsShareBean, picUrls, checkbox.isChecked());
                fragmentTransaction.replace(R.id.layout_goods_content, posterFiveFragment, "PosterFiveFragment");
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved; the cost is that the swap is lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        // The new poster has no QR code yet, so one is requested for exactly the pictures it
        // shows.
        requestQrCode();
    }

    /**
     * 获取二维码
     */
    private void requestQrCode() {
        if (goodsShareBean == null || picUrls == null || picUrls.size() <= 0) {
            return;
        }
        //处理申请二维码接口用的图片链接字符串，以“,”分割
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the URLs with commas and no trailing comma; for example, [a, b, c] becomes
        // "a,b,c".
        for (int i = 0; i < picUrls.size(); i++) {
            stringBuilder.append(picUrls.get(i));
            if (i != picUrls.size() - 1) {
                stringBuilder.append(",");
            }
        }

        // The flag is cleared before the request, so a save cannot go ahead on a QR code from an
        // earlier picture set until the new one arrives. The coupon flag is sent as "1" or "0" and
        // the origin as its decimal text.
        qrCodeReady = false;
        ((GoodsSharePosterPresenter) getPresenter()).requestShareQrCode(getApplicationContext(),
                goodsShareBean.getId(),
                goodsShareBean.getGoods_id(),
                stringBuilder.toString(),
                hasCoupon ? "1" : "0",
                origin + "");
    }

    /**
     * Marks the QR code as not ready and shows the error state on the poster on screen. It also
     * turns that poster's QR view into a retry button that calls requestQrCode again; poster four
     * uses its own method names for the same steps.
     */
    @Override
    public void resetPosterState() {
        qrCodeReady = false;

        switch (posterCount) {
            case POSTER_ONE:
                if (posterOneFragment != null) {
                    posterOneFragment.showQrError();
                    posterOneFragment.getQrImage().setOnClickListener(v -> requestQrCode());
                }
                break;
            case POSTER_TWO:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showQrError();
                    posterTwoFragment.getQrImage().setOnClickListener(v -> requestQrCode());
                }
                break;
            case POSTER_THREE:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showQrError();
                    posterThreeFragment.getQrImage().setOnClickListener(v -> requestQrCode());
                }
                break;
            case POSTER_FOUR:
                if (posterFourFragment != null) {
                    posterFourFragment.showErrorQrCode();
                    posterFourFragment.getQrShareView().setOnClickListener(v -> requestQrCode());
                }
                break;
            case POSTER_FIVE:
                if (posterFiveFragment != null) {
                    posterFiveFragment.showQrError();
                    posterFiveFragment.getQrImageView().setOnClickListener(v -> requestQrCode());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onQrCodeLoaded(String shareUrl) {
        // The flag is set before the empty check, so an empty URL still counts as ready while no
        // poster is updated. Otherwise the poster on screen draws the code, shown or hidden
        // according to the checkbox.
        qrCodeReady = true;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        switch (posterCount) {
            case POSTER_ONE:
                if (posterOneFragment != null) {
                    posterOneFragment.showQrCode(shareUrl, checkbox.isChecked());
                }
                break;
            case POSTER_TWO:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showQrCode(shareUrl, checkbox.isChecked());
                }
                break;
            case POSTER_THREE:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showQrCode(shareUrl, checkbox.isChecked());
                }
                break;
            case POSTER_FOUR:
                if (posterFourFragment != null) {
                    posterFourFragment.showQrCode(shareUrl, checkbox.isChecked());
                }
                break;
            case POSTER_FIVE:
                if (posterFiveFragment != null) {
                    posterFiveFragment.showQrCode(shareUrl, checkbox.isChecked());
                }
                break;
            default:
                break;
        }
    }

    /**
     * RxPermissions emits a single value for both permissions, true only when all are granted. The
     * subscription is handed to addDisposable.
     */
    private void requestStoragePermission() {
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        savePosterBitmap();
                    } else {
                        ToastUtil.showShort("请授权存储权限");
                    }
                }));
    }

    /**
     * 根据绘制的fragment转bitmap，保存
     */
    private void savePosterBitmap() {
        // The presenter draws the poster container into a bitmap on an io thread. The result comes
        // back to the main thread for saving, and an error from either step ends in the failure
        // toast.
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                e.onNext(((GoodsSharePosterPresenter) getPresenter()).createPosterBitmap(layoutGoodsContent));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The millisecond timestamp in the name gives each save its own file, in
                        // the form dtk_share_<millis>.jpg.
                        BitmapSaver.saveBitmap(GoodsSharePosterMakeActivity.this, bitmap, 100, "dtk_share_" + System.currentTimeMillis() + ".jpg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort("海报保存失败");
                    }
                }));
    }
}
