/*
 * Hosts the home page's ninth entry: a top area padded for the status bar, holding a navigation
 * list, a tab strip and a pager, all inside a pull-to-refresh layout. The fragment inflates its
 * layout and finds its views, then hands them to IndexNinePresenter through the IndexNineView
 * getters. Loading, refresh, retry and new-intent requests are all routed to that presenter. The
 * swipe layout, app bar offset and floating-button views are kept in static fields so other
 * classes can reach them through static getters; the views are set in createRootView and
 * initWidget and are cleared in onDestroyView.
 */
package com.dorbelix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 首页 - 第9项 - 新首页的导航以及tags
 */
public class IndexNineNewFragment extends BaseChildFragment implements  View.OnClickListener, OnRefreshListener, IndexNineView {
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    private LinearLayout indexNineTopBase;
    /**
     * Static so other classes can enable or disable refresh. It is set in createRootView and
     * cleared in onDestroyView.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    /**
     * Holds the last vertical offset the app bar reported: 0 when fully expanded, negative as it
     * collapses. onDestroyView does not reset it, so it keeps its last value until a new listener
     * reports.
     */
    public static int scrollOffset = 0;

    private static RelativeLayout relativeFloatBtn;//  浮动按钮
    private static LinearLayout linearFloatBtnNum;//  浮动按钮：当前以及总数量
    private static LinearLayout linearFloatBtnToTop;//  浮动按钮：Top
    private static TextView tvFloatBtnNumCurrent;//  浮动按钮：当前页数
    private static TextView tvFloatBtnNumTotal;//  浮动按钮：总页数

    /**
     * onNewIntent replaces it with the intent bean's URL and passes it to presenter.loadByUrl.
     */
    private String tag = "";//  tag

    //Indicator
    private CustomTabLayout tabLayout;

    private IndexNinePresenter presenter;

    /**
     * Stores the tag in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Returns false for the back key and true for any other key code.
     */
    public boolean handleBackKey(int keyCode, KeyEvent keyEvent) {
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    private boolean pendingIntentLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four @Bind fields through the view binder's unbind.
        ButterKnife.unbind(this);
        // The static views are released with the view that holds them; initWidget sets them again.
        swipeToLoadLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time the fragment becomes visible.
        AnalyticsTag.recordPage(activity.getApplicationContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        indexNineTopBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        //适配全屏手机顶部间距
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        indexNineTopBase.setPadding(0, statusBarHeight, 0, 0);

        swipeToLoadLayout = ( SwipeToLoadLayout ) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = ( CoordinatorLayout ) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = ( AppBarLayout ) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initWidget() {
        // Runs first and needs loadStatusView to be bound already; if it is null, no retry
        // listener is set.
        initRetryListener();
        // The tab layout is inflated into the FrameLayout placeholder at runtime, so tabLayout is
        // only valid after this step.
        View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false);
        indicatorBase.addView(indicator);
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        // Refresh starts disabled. The offset listener below turns it on only while the app bar is
        // fully expanded.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);//  禁用刷新

        //浮动按钮
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;//  用于动态监听爱布局偏移量
                // Pull-to-refresh is allowed only at offset 0. With the bar partly collapsed, for
                // example at offset -120, a downward pull does not start a refresh.
                if (scrollOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be true before lazyLoad runs, because lazyLoad skips loading until both
        // it and isUserVisible are true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {//  初始化presenter
        presenter = new IndexNinePresenter(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        String fromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = ( IntentDataBean ) intent.getSerializableExtra("intentBean");
        // Both extras must be present; otherwise the intent is ignored and tag keeps its current
        // value.
        if (fromType != null && intentBean != null) {
            tag = intentBean.getUrl();
            pendingIntentLoad = true;
            if (pendingIntentLoad) {
                presenter.loadByUrl(tag);
                pendingIntentLoad = false;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the views exist and the page is shown. It also loads only while the
        // pager has no adapter, so coming back to the page after an adapter is set does not
        // reload. Any exception thrown by the check or the load is caught and dropped.
        if (isUserVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child manager, so fragments added through it are nested in this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onRefresh() {
        // The swipe layout calls this only while the offset listener has refresh enabled.
        presenter.refresh();
    }

    @Override
    public void showLoading(String msg) {
        // The null checks let these state callbacks arrive after onDestroyView has unbound the
        // views without failing. msg is not shown.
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
            // The throwable is not used; every error shows the same error state.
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
    public void initRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        // Retries with the same request code as the first load in lazyLoad.
                        presenter.loadData(70002);
                    }
                }
            });
        }
    }

}
