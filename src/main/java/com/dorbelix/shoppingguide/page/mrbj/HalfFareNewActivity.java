/*
 * Hosts the daily half-price column page: a title bar, a tab strip, a view pager, a load-status
 * view and a share action. Setup needs initPresenter before initView, because initView reads the
 * title from the intent, inflates the custom tab layout and then asks the presenter to load data.
 * The presenter reaches the tab layout, pager and tab background through the HalfFareView getters.
 * The floating counter and back-to-top views sit in static fields so list fragments can read them
 * through static getters, and onDestroy clears those fields only while they still belong to this
 * instance.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFgActivity;
import com.dorbelix.shoppingguide.share.ShareHelper;
import com.dorbelix.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.dorbelix.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenterImpl;
import com.dorbelix.shoppingguide.util.clipboard.ClipboardUtil;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dorbelix.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.share.ShareUtil;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.util.StatusBarUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 今日半价-栏目页
 */

public class HalfFareNewActivity extends BaseFgActivity
        implements HalfFareView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_top_bac)
    LinearLayout linear_top_bac;
    //TabLayout及相关
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    /**
     * Not bound by annotation, because it lives in a layout that initView inflates into
     * indicatorBase; it stays null until then.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    private HalfFareActivityPresenter presenter;
    private String title = "Title";

    /**
     * Static so list fragments can reach these views without holding the activity; a later
     * instance's initView overwrites them, which is why onDestroy checks ownership before
     * clearing.
     */
    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static RelativeLayout floatButton;

    /**
     * 分享
     */
    @OnClick(R.id.image_share)
    void share() {
        // Share content is requested asynchronously, and the menu opens from the callback, so the
        // dialog is built from the bean that the callback delivers.
        ShareHelper.getInstance()
                .requestShareContent(getApplicationContext(), ShareHelper.SHARE_TYPE, ShareHelper.SHARE_SCENE, "4", "HalfPrice"
                        , shareBean -> showShareDialog(shareBean));
    }

    /**
     * 显示分享菜单
     */
    private void showShareDialog(ShareContentBean shareBean) {
        // Every channel except copying the link first downloads the bean's image as a bitmap with
        // Glide and shares only once it is ready; on a failed download a toast reports it and
        // nothing is shared.
        CommonShareDialogFragment fragment = CommonShareDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(),  "CommonShareDialogFragment");
        //分享事件监听
        fragment.setItemClickListener(type -> {
            switch (type) {
                case 7:// 微信朋友圈
                    //【分享朋友圈】title + 链接分享
                    Glide.with(HalfFareNewActivity.this).load(shareBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareUtil.getInstance().shareWeb(HalfFareNewActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    shareBean.getShortUrl(), shareBean.getTitle(),
                                    shareBean.getAbs(), null, new UMShareListener() {
                                        // All four share callbacks are empty, so this page shows
                                        // nothing about whether the share succeeded, failed or was
                                        // cancelled.
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // The application context lets the toast show even if the activity has
                            // finished while the image was downloading.
                            Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 2:// 微信好友
                    //【分享微信】图 + 链接分享
                    Glide.with(HalfFareNewActivity.this).load(shareBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // This friend-share branch is the only one that passes the downloaded
                            // bitmap as the share image; the feed and QQ branches pass null.
                            ShareUtil.getInstance().shareWeb(HalfFareNewActivity.this, SHARE_MEDIA.WEIXIN,
                                    shareBean.getShortUrl(), shareBean.getTitle(),
                                    shareBean.getAbs(), resource, new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1://QQ好友
                    //【分享QQ】title + 链接分享
                    Glide.with(HalfFareNewActivity.this).load(shareBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareUtil.getInstance().shareWeb(HalfFareNewActivity.this, SHARE_MEDIA.QQ,
                                    shareBean.getShortUrl(), shareBean.getTitle(),
                                    shareBean.getAbs(), null, new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 4://复制链接
                    // Copying needs no image, so this branch acts at once instead of waiting on
                    // Glide.
                    String copyUrl = shareBean.getShortUrl();
                    ClipboardUtil.copy(copyUrl);
                    ToastUtil.showShort("复制成功");
                    break;
                case 3://文字分享
                    Glide.with(HalfFareNewActivity.this).load(shareBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        // The text is title and short link joined with no separator, so title A
                        // and link B give AB.
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //title + 链接分享
                            ShareUtil.getInstance().shareText(HalfFareNewActivity.this, shareBean.getTitle() + shareBean.getShortUrl()
                                    , shareBean.getImg());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                // Type values other than 1, 2, 3, 4 and 7 do nothing.
                default:
                    break;

            }
        });
    }

    /**
     * These static getters return null before any instance's initView has run and after the owning
     * instance's onDestroy has cleared them.
     */
    public static RelativeLayout getFloatButton() {
        return floatButton;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    //获取当前序列号
    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    //获取总序列号
    public static TextView getTotalNumText() {
        return totalNumText;
    }

    //一键定到列表顶部
    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //悬浮导航按钮相关
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);//当前序列号
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);//总序列号
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);//显示序列号的布局
        toTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);//顶部
        floatButton = (RelativeLayout) findViewById(R.id.relative_float_btn);//浮动按钮

        // intent is an inherited field; if the extra is missing, getStringExtra returns null and
        // that null goes to tvTitle below.
        title = intent.getStringExtra("intent_title");
        //初始化TABLAYOUT
        indicatorBase.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_half_fare, indicatorBase, false));
        // The tab strip was just inflated into indicatorBase with attachToRoot false and added by
        // hand, so it is looked up inside that container; indicatorBase must already be bound at
        // this point.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById
                (R.id.custom_smart_text_tab_half_fare);
        tabLayout.setTabTextSize(17.0F, 20.0F);
        tabLayout.setScrollOffset(35);
        tvTitle.setText(title);

        // The activity itself is the click listener, and onClick closes the page for the back
        // area.
        linearLeftBack.setOnClickListener(this);
        setRetryListener();
        // presenter must already be set by initPresenter, or this call throws a
        // NullPointerException.
        presenter.loadData();
        adjustStatusBar();
    }

    //fit顶部状态栏
    private void adjustStatusBar() {
        StatusBarUtil.fitStatusBar(this, linear_top_bac, true);
    }

    @Override
    public void initPresenter() {
        this.presenter = new HalfFareActivityPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field and wires the @OnClick share handler in one call.
        ButterKnife.bind(this);//view注解绑定
    }

    @Override
    protected void onResume() {
        // The page is recorded on every resume, so returning to the page counts again.
        super.onResume();
        //页面统计
        AnalyticsTag.recordPage(getApplicationContext(), "每日半价栏目页");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The identity check compares the static float button with this instance's own view. If a
     * newer column page has run initView, the statics point at its views and are left alone, so
     * its fragments keep their floating controls.
     */
    @Override
    protected void onDestroy() {
        // The static views are released while they are still this page's own.
        if (floatButton == findViewById(R.id.relative_float_btn)) {
            currentNumText = totalNumText = null;
            floatNumLayout = toTopLayout = null;
            floatButton = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back://返回
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    /**
     * The presenter reads the launch extras through this getter.
     */
    @Override
    public Intent getIntentData() {
        return intent;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * The null checks let the presenter switch states while loadStatusView is not bound, without
     * throwing.
     */
    @Override
    public void showLoading(String msg) {
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * loadstatusview点击事件:点击后重新请求数据
     */
    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            // Retry repeats the same presenter load that initView starts.
            loadStatusView.setRetryClickListener(v -> presenter.loadData());
        }
    }
}
