/*
 * Drives the top bar of the home screen: search, sign-in, messages, a tab strip over a view pager,
 * and a category grid that drops down over the content. The fragment builds its root view, binds
 * views through ButterKnife and creates a presenter. It then hands the views to that presenter
 * through the IndexHomeView getters, and the presenter loads data into them. Two faded overlay
 * layers (background plus pick layout) are switched by alpha: the first follows the selected page,
 * the second follows the category pop. Many views are also kept in static fields with static
 * getters, so code holding no instance can reach the most recently built layout.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.common.record.PageTagRecorder;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dorbelix.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.dorbelix.shoppingguide.page.personal.login.LoginActivity;
import com.dorbelix.shoppingguide.page.personal.msg.MessageActivity;
import com.dorbelix.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.util.stat.track.event.EventBuilder;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dorbelix.shoppingguide.widget.HomeLoginTipView;
import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.config.AppConfigUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页新 Fragment
 */

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.index_home_new_top_base)
    LinearLayout indexHomeNewTopBase;
    @Bind(R.id.index_home_view_pager)
    HackyViewPager indexHomeViewPager;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    /**
     * Not bound by ButterKnife; assigned by findViewById in onCreateView and returned by
     * getFloatLayout.
     */
    public static LinearLayout floatLayout;
    // 首页可拖动悬浮广告
    static LinearLayout dragFloatViewAd;
    @Bind(R.id.login_tip_view)
    HomeLoginTipView homeLoginTipView;
    /**
     * These static fields point at the views of the root view most recently built by
     * createRootView, and are read from outside through the static getters below.
     */
    private static TextView currentNumText; // 悬浮按钮当前数字
    private static TextView totalNumText; // 悬浮按钮总数
    private static LinearLayout floatBtnNumLayout; // 悬浮按钮数字布局
    private static LinearLayout floatBtnToTopLayout; // 点击返回顶部按钮
    private static RelativeLayout floatBtnLayout; // 快速返回页面顶部按钮布局
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.img_index_home_category_pick_pic)
    ImageView imgIndexHomeDeploy;

    //分类标签开始
    @Bind(R.id.linear_index_home_category_pick_remind)
    LinearLayout linearIndexHomeCategoryPickRemind;
    @Bind(R.id.index_home_category_pop_base)
    LinearLayout linearIndexHomePopBase;
    @Bind(R.id.index_home_grid_pop_category)
    MyGridView gidViewIndexHomePop;
    @Bind(R.id.index_home_v_pop_close)
    View viewIndexHomePopClose;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    public static boolean isPageActive = false;
    /**
     * Mirrors the last show argument passed to toggleCategoryPop, including a hide request that
     * finds the pop already hidden.
     */
    public static boolean isCategoryPopShown = false;

    private static View lineSnapTop; // 顶部吸附线
    private static View lineSnapBottom; // 底部吸附线
    public static View bannerBackground; // 首页导航背景轮播图
    public static View norBackground; // 首页导航背景
    public static View norBackground1; // 首页导航背景1
    public static View norBackground2; // 首页导航背景2
    public static LinearLayout pickFixationBase1; // 精选布局1
    public static LinearLayout pickFixationBase2; // 精选布局2
    public static LinearLayout pickFixationBase3; // 精选布局3
    public static LinearLayout pickFixationBase4; // 精选布局4
    private static LinearLayout strategyBaseLayout; // 攻略区域布局

    /**
     * The static getters return whatever createRootView last stored, or null if no root view has
     * been built yet.
     */
    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getStrategyBaseLayout() {
        return strategyBaseLayout;
    }

    public static LinearLayout getDragFloatViewAd() {
        return dragFloatViewAd;
    }

    // 快速返回页面顶部按钮布局
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    // 悬浮按钮数字布局
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    // 悬浮按钮当前数字
    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    // 悬浮按钮总数
    public static TextView getTotalNumText() {
        return totalNumText;
    }

    // 点击返回顶部按钮
    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Visibility changes only at the exact end points: 1.0 makes norBackground1 and
     * pickFixationBase3 VISIBLE, and 0.0 makes them GONE. Any other value, such as 0.5, only sets
     * alpha and keeps the current visibility. Exceptions are swallowed, so a call made before
     * createRootView has assigned the views does nothing.
     */
    private static void setFirstFadeAlpha(float firstAlpha) {
        try {
            if (firstAlpha == 1.0f) {
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (firstAlpha == 0.0f) {
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBackground1.setAlpha(firstAlpha);
            pickFixationBase3.setAlpha(firstAlpha);
        } catch (Exception e) {

        }
    }

    /**
     * Same end-point rule as setFirstFadeAlpha, applied to norBackground2 and pickFixationBase4,
     * the layer that toggleCategoryPop and resetCategoryPopFade drive.
     */
    private static void setSecondFadeAlpha(float secondAlpha) {
        try {
            if (secondAlpha == 1.0f) {
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (secondAlpha == 0.0f) {
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackground2.setAlpha(secondAlpha);
            pickFixationBase4.setAlpha(secondAlpha);
        } catch (Exception e) {

        }
    }

    /**
     * Created in initPresenter. pausePresenter and resumePresenter check it for null, but most
     * other methods dereference it directly.
     */
    private IndexHomePresenter presenter;
    private int statusBarHeight;
    // 分类弹窗状态：0 收起，1 展开
    private int popState;
    // 导航分类显示隐藏动画
    private android.view.animation.Animation popAnimation;
    // 首页分类标签
    private CustomTabLayout tabLayout;
    private OnVisibilityChangeListener visibilityListener;

    /**
     * 处理按键，返回键在分类弹窗展开时将其收起
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearIndexHomePopBase.isShown()) {
                toggleCategoryPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public void pausePresenter() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    public void resumePresenter() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    /**
     * The argument goes into the fragment's arguments bundle under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("tag", param);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * super.onCreateView supplies the view, so ButterKnife.bind must follow it. updateLoginTip
     * must come after the bind, because it uses homeLoginTipView. The EventBus registration here
     * is paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        floatLayout = (LinearLayout) view.findViewById(R.id.linear_float_base);
        ViewGroup.LayoutParams layoutParams = floatLayout.getLayoutParams();
        // When the float layout has no params yet, a WRAP_CONTENT pair is used as the base.
        // Existing MarginLayoutParams get only their right margin changed to 10 dp. Other params
        // are copied into new MarginLayoutParams with left, top and bottom at 0.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = DensityUtils.dpToPx(10.0);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.setMargins(0, 0, DensityUtils.dpToPx(10.0), 0); // left, top, right, bottom
        }
        floatLayout.setLayoutParams(marginLayoutParams);
        updateLoginTip();
        return view;
    }

    /**
     * Inflates without attaching to the container and caches the overlay, snap-line, float-button
     * and ad views in the static fields. The two fade calls must come after the four overlay views
     * are assigned; otherwise they throw inside the try and are silently skipped, leaving both
     * layers visible.
     */
    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        setFirstFadeAlpha(0.0f);
        setSecondFadeAlpha(0.0f);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBaseLayout = rootView.findViewById(R.id.index_home_strategy_base);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    /**
     * Refreshes the sign-in and message state on every resume. A failure, for example a null
     * presenter, is logged instead of being thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            presenter.updateSignState();
            presenter.updateMsgState();
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Dereferences both the presenter and the bound views, so initPresenter and the ButterKnife
     * bind must both have run before this method.
     */
    @Override
    protected void initView() {
        // 状态栏高度作为顶部间距
        statusBarHeight = DensityUtils.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the bar's content below the system
        // status bar.
        indexHomeNewTopBase.setPadding(0, statusBarHeight, 0, 0);
        // The tab layout is inflated with attachToRoot false and then added explicitly. This adds
        // it exactly once, so the lookup below can find the custom tab inside the frame.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base,
                        false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.f, 14.f);
        // 导航标签滚动偏移
        int offsetWidth = -DensityUtils.dpToPx(28.0);
        tabLayout.setScrollOffset(offsetWidth);

        presenter.pause();
        presenter.loadSearchRecommend();
        presenter.loadTabs();
        presenter.loadFloatAd();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        //分类标签开始
        imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop starts collapsed, matching the category button icon set on the previous line.
        popState = 0;
        viewIndexHomePopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        linearIndexHomePopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        //分类标签结束

        // 点击展开导航分类
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 0 the grid is loaded and given its item listener before the pop is
                // shown. In state 1 the pop is hidden and the pager is made non-focusable.
                if (popState == 0) {
                    openCategoryPop();
                    toggleCategoryPop(true);
                } else if (popState == 1) {
                    toggleCategoryPop(false);
                    indexHomeViewPager.setFocusable(false);
                }
            }
        });

        // 首页分类固定
        indexHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setFirstFadeAlpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setFirstFadeAlpha(1.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 点击精选回到第一页
        linear_index_home_pick_fixation_base.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then goes to page 0; selectPage also
                // closes the pop.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        // 首页签到按钮 GIF
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        // Same refresh as in onResume, plus the login tip, but here any exception is dropped
        // without logging.
        try {
            presenter.updateSignState();
            presenter.updateMsgState();
            updateLoginTip();

        } catch (Exception e) {
        }
    }

    // 展开或收起导航分类
    private void toggleCategoryPop(boolean show) {
        isCategoryPopShown = show;
        if (show) {
            setSecondFadeAlpha(1.0f);
            imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_close);
            linearIndexHomePopBase.setVisibility(View.VISIBLE);
            // 点击导航栏弹出动画效果
            popAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);
            gidViewIndexHomePop.startAnimation(popAnimation);
            // 分类弹窗提示
            linearIndexHomeCategoryPickRemind.setVisibility(View.VISIBLE);
            popState = 1;
            // INVISIBLE keeps the button's layout space. The hide path restores dragFloatViewAd
            // but leaves floatBtnLayout as it is.
            floatBtnLayout.setVisibility(View.INVISIBLE); // 隐藏快速返回页面顶部按钮
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (linearIndexHomePopBase.isShown()) {
                setSecondFadeAlpha(0.0f);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                // 点击导航栏弹出消失动画效果
                popAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_rdgp_dismiss);
                gidViewIndexHomePop.startAnimation(popAnimation);
                // The pop base stays VISIBLE while the dismiss animation plays, and is set to GONE
                // only in onAnimationEnd. The reminder is hidden as soon as the animation starts.
                popAnimation.setAnimationListener(new
                                                          android.view.animation.Animation
                                                                  .AnimationListener() {
                                                              @Override
                                                              public void onAnimationStart(
                                                                      android
                                                                              .view.animation
                                                                              .Animation
                                                                              animation) {
                                                                  linearIndexHomeCategoryPickRemind
                                                                          .setVisibility(View
                                                                                  .GONE);
                                                              }

                                                              @Override
                                                              public void onAnimationEnd(
                                                                      android.view.animation
                                                                              .Animation
                                                                              animation) {
                                                                  viewIndexHomePopClose
                                                                          .setClickable(true);
                                                                  linearIndexHomePopBase
                                                                          .setVisibility(View
                                                                                  .GONE);
                                                              }

                                                              @Override
                                                              public void onAnimationRepeat(
                                                                      android
                                                                              .view.animation
                                                                              .Animation
                                                                              animation) {

                                                              }
                                                          });
                popState = 0;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        AnalyticsTag.recordPage(activity.getApplicationContext(), "");

        try {
            presenter.updateSignState();
            presenter.updateMsgState();
            updateLoginTip();

        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onPageInvisible();
        } catch (Exception e) {

        }
    }

    public void setVisibilityListener(OnVisibilityChangeListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initData() {

    }

    /**
     * Acts only when the intent carries both the INTENT_FROM_TYPE string and an intentBean. A
     * JUMP_WEB type closes the pop and lets the presenter open the bean's URL. Type 13 jumps to
     * page 0 without animation and forwards the same intent to the tab fragment at index 0. Any
     * other type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentfromtype = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentfromtype);
        if (intentfromtype != null && intentBean != null) {
            int type = intentBean.getType();
            if (type == RouteUtil.JUMP_WEB) { // 推送 H5 链接
                String pushH5Url = intentBean.getUrl();
                toggleCategoryPop(false);
                presenter.openPushUrl(pushH5Url);
            } else if (type == 13) { // 切到第一页并交给该页处理
                indexHomeViewPager.setCurrentItem(0, false);
                presenter.getTabFragment(0).onNewIntent(intent);
            }
        }
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginPoster loginPoster) {
        updateLoginTip();
    }

    /**
     * 更新登录提示
     */
    private void updateLoginTip() {
        // The tip is shown only to logged-out users, and only when the login guide is enabled or
        // the guide type is 1. When neither holds, the tip's visibility and click listener are
        // left unchanged.
        if (AppConfigUtil.isLoginGuideEnabled(getActivity()) || AppConfigUtil.getLoginGuideType(getActivity()) == 1) {

            homeLoginTipView.setVisibility(UserSessionManager.getInstance().isLoggedIn(getActivity()) ? View.GONE : View.VISIBLE);
            homeLoginTipView.setOnLoginClickListener(view -> startActivity(LoginActivity.getStartIntent(getActivity())));
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls the bound fields, so bound views must not be touched after this
        // point. The isRegistered check keeps unregister from being called for a fragment that
        // never registered.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PageTagRecorder.setTag("-1");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isPageActive = false;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Closing the pop first means that choosing a page, from the grid or from the pick button,
     * always collapses it. The pager then scrolls to the page with animation.
     */
    private void selectPage(int position) {
        toggleCategoryPop(false);
        indexHomeViewPager.setCurrentItem(position, true);
    }

    // 打开分类
    private void openCategoryPop() {
        // The grid position is passed straight to selectPage, so the nth grid item must correspond
        // to the nth pager page.
        presenter.loadCategoryGrid();
        gidViewIndexHomePop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtnLayout.setVisibility(View.INVISIBLE); // 隐藏快速返回页面顶部按钮
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search, sign-in and message views are registered with this listener. Other ids
        // fall through without action.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base: // 消息
                onMsgClick();
                break;
        }
    }

    // 搜索点击
    private void onSearchClick() {
        toggleCategoryPop(false);
        presenter.openSearch();
    }

    // 消息图标点击
    private void onMsgClick() {
        // The click is recorded with an empty route and page. The route built from those values is
        // passed to MessageActivity inside an IntentDataBean under the key "intentBean".
        // Logged-out users are sent to LoginActivity instead.
        toggleCategoryPop(false);
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setEventName("click");
        eventBuilder.setEventRoute("");
        eventBuilder.setEventPage("");
        eventBuilder.setEventType("normal");
        ClickStatUtil.onEvent(getActivity().getApplicationContext(), eventBuilder.getEventName(), eventBuilder.getEventRoute(),
                eventBuilder.getEventPage(), eventBuilder.getEventType(), eventBuilder.getEventData());
        String eventRoute = ClickStatUtil.buildFromStat(false, eventBuilder.getEventPage(),
                eventBuilder.getEventRoute());
        if (UserSessionManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            activity.startActivity(LoginActivity.getStartIntent(activity));
        }
    }

    // 签到点击
    private void onSignClick() {
        // Records the same click event as the message button. Logged-in users go to
        // SignInNewActivity, and everyone else goes to LoginActivity.
        toggleCategoryPop(false);
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setEventName("click");
        eventBuilder.setEventRoute("");
        eventBuilder.setEventPage("");
        eventBuilder.setEventType("normal");
        ClickStatUtil.onEvent(getActivity().getApplicationContext(), eventBuilder.getEventName(), eventBuilder.getEventRoute(),
                eventBuilder.getEventPage(), eventBuilder.getEventType(), eventBuilder.getEventData());
        if (UserSessionManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
            activity.startActivity(SignInNewActivity.getStartIntent(activity));
        } else {
            activity.startActivity(LoginActivity.getStartIntent(activity));
        }
    }

    /**
     * These getters give the presenter the views it fills through IndexHomeView.
     */
    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public LinearLayout getMsgLayout() {
        return linear_index_home_msg_base;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        // Returns the static field looked up in createRootView, not the bound
        // index_home_strategy_base, although both come from the same id.
        return strategyBaseLayout;
    }

    @Override
    public LinearLayout getStrategyBtnLayout() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public void resetCategoryPopFade() {
        // Passing through 1.0 and then 0.0 always leaves the second fade layer GONE at alpha 0,
        // whatever state it was in before.
        try {
            setSecondFadeAlpha(1.0f);
            setSecondFadeAlpha(0.0f);
        } catch (Exception e) {
        }
    }

    /**
     * Notified with true from onVisible and with false from onInvisible, when a listener has been
     * set through setVisibilityListener.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return indexHomeViewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGridView() {
        return gidViewIndexHomePop;
    }

    @Override
    public LinearLayout getFloatLayout() {
        // Returns the static float layout that onCreateView found and gave its right margin.
        return floatLayout;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImageView() {
        return imageFloatContent;
    }
}
