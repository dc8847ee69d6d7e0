/*
 * Shows the brand column page: a title bar, a custom tab strip over a view pager, a load-status
 * view and a share button, while a presenter created in initPresenter loads the data and reaches
 * the page through the view getters. onCreate stores the pager and the floating back-to-top views
 * in static fields so other classes can reach them through static getters, and on Lollipop and
 * later it lengthens the header views by the status bar height. initView reads the title, builds
 * the tab strip and starts the first load. Sharing fetches share content, then opens a dialog
 * whose chosen action copies the link or shares it.
 */
package com.dorbelix.shoppingguide.page.brand;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFgActivity;
import com.dorbelix.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.dorbelix.shoppingguide.page.brand.presenter.BrandActivityPresenterImpl;
import com.dorbelix.shoppingguide.share.ShareHelper;
import com.dorbelix.shoppingguide.util.clipboard.ClipboardUtil;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dorbelix.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.util.StatusBarUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.dtk.share.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BrandActivity extends
        BaseFgActivity implements BrandActivityView {

    /**
     * initView and the retry listener both call loadData on this, so they rely on initPresenter
     * having run first.
     */
    private BrandActivityPresenter presenter;
    /**
     * Static so other classes can reach the pager; it holds the pager of the most recently created
     * BrandActivity and is cleared in onDestroy only by the page that owns it.
     */
    public static HackyViewPager viewPager;
    /** 跳转顶部按钮相关 */
    private static TextView tvFloatBtnNumCurrent,tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;
    private CustomTabLayout customTabLayout;
    /**
     * Default text, replaced in initView by the title passed in the launching intent.
     */
    private String title="Title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenterImpl(this);
    }

    @Override
    public void finishPage() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate overwrites the static views, so when two BrandActivity pages exist the
        // static getters return the newer page's views.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);

        StatusBarUtil.fitStatusBar(this, llTitleBar, true);
        // From Lollipop on, the header and the top image are lengthened by the status bar height
        // so they reach under it, e.g. a 150 px header with a 63 px status bar becomes 213 px; the
        // casts to RelativeLayout params require both views to sit directly in a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = DensityUtils.getStatusBarHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            layoutParams.height = layoutParams.height + statusHeight;
            linear_brand_top_base.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            layoutParams1.height = statusHeight + layoutParams1.height;
            img_top_bar.setLayoutParams(layoutParams1);
        }
    }

    @Override
    protected void preInit() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the title from the "intent_title" extra; if the extra is missing the title becomes
        // null and the text view shows no text.
        title=intent.getStringExtra("intent_title");
        tv_title.setText(title);
        linear_left_back.setOnClickListener(this);
        // The retry listener is set before the first load, so an error state shown by that load
        // already has a working retry button.
        initRetry();
        // The tab strip layout is inflated with attachToRoot false and then added to the tab
        // container, and the CustomTabLayout is found inside it; getTabLayout returns null until
        // this runs.
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_brand, tab, false));
        customTabLayout = (CustomTabLayout)
                tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(15.0F, 15.0F);
        // Runs last, once the title view, the retry button and the tab layout returned by the
        // getters have their values.
        presenter.loadData();
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under the name "品牌栏目页" each time the page returns to the foreground.
        AnalyticsTag.recordPage(getApplicationContext(), "品牌栏目页");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The static views are released while they are still this page's own.
        if (viewPager == findViewById(R.id.viewpager)) {
            // Comparing the static pager with this page's own pager keeps an older page's
            // onDestroy from clearing views that a newer BrandActivity has since stored, while the
            // owning page clears all five so they stop pointing at a finished activity.
            viewPager = null;
            tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
            linearFloatBtnNum = linearFloatBtnToTop = null;
            relativeFloatBtn = null;
        }
        super.onDestroy();
    }

    /**
     * Reached through the click listener that the view binder sets on the share icon.
     */
    @OnClick(R.id.image_share)
    void share(){
        // Asks ShareHelper for this page's share content, identified by "4" and "BrandColumn"
        // together with the shared type and scene; when the content arrives the callback opens the
        // share dialog with it.
        ShareHelper.getInstance().requestShareContent(getApplicationContext(), ShareHelper.SHARE_TYPE, ShareHelper.SHARE_SCENE, "4", "BrandColumn", bean -> {
            showShareDialog(bean);
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in initView, so any other id
        // falls through without action.
        switch (v.getId()){
            case R.id.linear_left_back:
                finishPage();
                break;
        }
    }

    /**
     * The view interface methods below give the presenter this page and its views; the tab layout
     * is null before initView runs.
     */
    @Override
    public BaseFgActivity getHostActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        // Returns the static pager, which can belong to another BrandActivity when several are
        // open and is null once the owning page is destroyed.
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }

    @Override
    public void showLoading(String msg) {
        // These null checks keep the load-state calls harmless after the view binder's unbind has
        // cleared loadStatusView.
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

    @Override
    public void initRetry() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reruns the whole page load through the same presenter call that initView
                    // makes.
                    presenter.loadData();
                }
            });
        }
    }

    /** 跳转顶部按钮相关*/
    public static RelativeLayout getRelativeFloatBtn(){
        return relativeFloatBtn;
    }

    /**
     * Like the other static getters, returns null before any BrandActivity's onCreate and after
     * the page that stored the views is destroyed.
     */
    public static LinearLayout getLinearFloatBtnNum(){
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent(){
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal(){
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop(){
        return linearFloatBtnToTop;
    }

    /**
     * Shows the dialog and then sets its item listener, with each action code handled on its own:
     * 4 copies the short link and confirms with a "复制成功" toast, 1, 2 and 7 share the short URL,
     * title and abstract as a web page to QQ, WeChat and WeChat Moments, and 3 shares text; codes
     * not listed do nothing.
     */
    private void showShareDialog(ShareContentBean shareContentBean) {
        CommonShareDialogFragment commonShareDialogFragment = CommonShareDialogFragment.newInstance();
        commonShareDialogFragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
        commonShareDialogFragment.setItemClickListener(shareActionType -> {
            switch (shareActionType) {
                case 4:
                    ClipboardUtil.copy(shareContentBean.getShortUrl());
                    ToastUtil.showShort("复制成功");
                    break;
                case 1:
                    // Every image-based action first downloads the share image as a bitmap with
                    // Glide and shares only once it is ready, so a failed download stops the share
                    // and shows the "图片下载失败" toast instead.
                    Glide.with(BrandActivity.this).load(shareContentBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Passes null as the image argument, and every share-listener callback
                            // is empty, so the result of the share is not acted on.
                            ShareUtil.getInstance().shareWeb(BrandActivity.this, SHARE_MEDIA.QQ, shareContentBean.getShortUrl(), shareContentBean.getTitle(), shareContentBean.getAbs(), null, new UMShareListener() {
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
                case 2:
                    Glide.with(BrandActivity.this).load(shareContentBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Only this WeChat share passes the downloaded bitmap as the image
                            // argument.
                            ShareUtil.getInstance().shareWeb(BrandActivity.this, SHARE_MEDIA.WEIXIN, shareContentBean.getShortUrl(), shareContentBean.getTitle(), shareContentBean.getAbs(), resource, new UMShareListener() {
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
                case 7:
                    Glide.with(BrandActivity.this).load(shareContentBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // As in the QQ case, null is passed as the image argument.
                            ShareUtil.getInstance().shareWeb(BrandActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareContentBean.getShortUrl(), shareContentBean.getTitle(), shareContentBean.getAbs(), null, new UMShareListener() {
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
                case 3:
                    Glide.with(BrandActivity.this)
                            .load(shareContentBean.getImg())
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation <? super Bitmap> glideAnimation) {
                            // The text is the title and short URL joined with no separator, e.g.
                            // title "A" and URL "u" give "Au"; the image goes by its URL rather
                            // than the downloaded bitmap.
                            ShareUtil.getInstance().shareText(BrandActivity.this, shareContentBean.getTitle() + shareContentBean.getShortUrl(), shareContentBean.getImg());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Toast.makeText(getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        });
    }

}
