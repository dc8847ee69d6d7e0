/*
 * Shows the home page's picked goods as a two-column staggered list inside a pull-to-refresh
 * layout, driven by a HomePickPresenter. newInstance stores the page arguments, initViews reads
 * them, builds the grid, marks the page prepared and calls loadData. loadData proceeds only when
 * the base class reports the page visible and prepared. Many HomePickView getters forward to
 * static views of IndexHomeNewFragment, so the presenter also drives widgets owned by the parent
 * page. Refresh, retry, login events and new intents all end in presenter requests, and the static
 * HomePickPresenter.url is cleared on refresh and set from a new intent.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.dorbelix.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickView {

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

    /**
     * Created in initPresenter. onRefresh, onDestroy and the retry listener call it without a null
     * check, so they rely on initPresenter having run first.
     */
    private com.dorbelix.shoppingguide.page.index.home.presenter.HomePickPresenterContract presenter;
    /**
     * Built in initViews. loadData reads it to find the last visible items when the adapter
     * already exists.
     */
    private StaggeredGridLayoutManager layoutManager;
    private boolean dataLoaded = false;
    /**
     * Set in onCreateView only when the host activity or parent fragment has the expected type.
     * Otherwise it stays null and onRefresh skips it.
     */
    private IndexActivity indexActivity;
    private IndexHomeNewFragment indexHomeFragment;

    private String pageName, pageId;
    /**
     * Stores the four values under the keys that initViews and onVisible read back.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int index, String fromStat) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_id", pageId);
        bundle.putInt("page_index", index);
        bundle.putString("page_from_stat", fromStat);
        HomePickNewFragment mFragment = new HomePickNewFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }
    /**
     * The stat label uses pageIndex + 1. For example, index 0 gives the suffix 1, and a missing
     * argument reads as 1 and gives 2.
     */
    private int pageIndex;
    /**
     * Both start as empty strings, so the stat calls never get null before the arguments are read.
     */
    private String pageFromStat = "",pageStatKey="";

    @Override
    public void onRefresh() {
        // Before reloading, the index activity is reset and the parent's presenter is paused and
        // resumed, so the parent refreshes along with this list.
        if (indexActivity != null) {
            indexActivity.resetIndex();
        }
        if (indexHomeFragment != null) {
            indexHomeFragment.pausePresenter();
            indexHomeFragment.resumePresenter();
        }
        // Clears the static url that onNewIntent sets before asking for a refresh.
        HomePickPresenter.url = "";
        presenter.requestData(HomePickPresenter.REQUEST_REFRESH);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields from the returned view, and registering with
        // EventBus enables onLoginEvent. onDestroyView undoes both.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof IndexActivity) {
            indexActivity = (IndexActivity) fragmentActivity;
        }
        Fragment fatherFragment = getParentFragment();//得到父Fragment
        if (fatherFragment instanceof IndexHomeNewFragment) {
            indexHomeFragment = (IndexHomeNewFragment) fatherFragment;
        }
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the base class's rootView instead of being returned. attachToRoot
        // false leaves adding it to the container to the framework.
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenter(this);
    }


    @Override
    protected void initViews() {
        // The arguments are read here, and onVisible reads them again if pageId is still null at
        // that point.
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");

        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        pageStatKey = ClickStatUtil.buildFromStat(false, pageFromStat, "首页顶部分类"+(pageIndex + 1));//点击首页头部分类统计
        // The stat call is wrapped so that a missing host activity or a failing call does not stop
        // view setup. The exception is discarded.
        try {
            ClickStatUtil.onEvent(getHostActivity().getApplicationContext(), "click", "首页顶部分类"+(pageIndex+1), pageFromStat, "normal", null);//点击首页头部分类统计
        } catch (Exception e) {

        }
        setRetryListener();
        recyclerNewsArrival.setHasFixedSize(true);
        // Uses two vertical columns. loadData later asks for one last-visible position per column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);

        // Adds the spacing decoration with 8 passed as its size argument.
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be true before loadData, which returns early otherwise. The refresh
        // listener is attached only after the first load request.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);

    }


    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intentTyep = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean dataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentTyep);
        // The intent must carry both the type extra and the serialized bean. The bean's url is
        // then stored in the presenter's static field and requested directly.
        if (intentTyep != null && dataBean != null) {
            String url = HomePickPresenter.url = dataBean.getUrl();
            presenter.requestUrl(url);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs on the main thread. presenter is checked because an event can arrive before
     * initPresenter has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginPoster loginPoster) {
        if (presenter != null) {
            presenter.refreshLogin();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregisters only when registered, pairing with the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the presenter before the base teardown, and assumes presenter is non-null here.
        presenter.reset();
        super.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getBannerBackground() {
        // These getters return views that IndexHomeNewFragment holds statically, so they give
        // whatever that class holds at call time, not views from this fragment's own layout.
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public View getNorBackground() {
        return IndexHomeNewFragment.getNorBackground();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getBackgroundView() {
        return vHomePickBac;
    }

    @Override
    public View getListView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryPopShown() {
        // Reads a static flag on the parent page class, not state of this fragment.
        return IndexHomeNewFragment.isCategoryPopShown;
    }

    @Override
    public LinearLayout getDragFloatViewAd() {
        return IndexHomeNewFragment.getDragFloatViewAd();
    }

    @Override
    public RelativeLayout getFloatButton() {
        return IndexHomeNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexHomeNewFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexHomeNewFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexHomeNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleLine() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleLine() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void showErrorMessage(String error) {
        // hideLoading switches to the content state first, then the error state replaces it.
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable t) {
        hideLoading();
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
    public void setRetryListener() {
        if (loadStatusView != null) {
            // Retry reissues the first-page request, and the lambda reads presenter when it is
            // clicked.
            loadStatusView.setRetryClickListener(v -> presenter.requestData(HomePickPresenter.REQUEST_FIRST));
        }
    }

    /**
     * Set true by onVisible and loadData and false by onInvisible.
     */
    private boolean visible = false;

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + visible + "_" + dataLoaded);
        // Nothing happens until the base activity is set. A null pageId means initViews has not
        // read the arguments yet, so the same values and stat key are built here.
        if (activity != null) {
            visible = true;
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                pageStatKey = ClickStatUtil.buildFromStat(false, pageFromStat, "首页顶部分类"+(pageIndex + 1));//点击首页头部分类统计
            }
            // The click stat and page record are sent each time the page becomes visible while
            // activity is set.
            ClickStatUtil.onEvent(activity.getApplicationContext(), "click", "首页顶部分类"+(pageIndex+1), pageFromStat, "normal", null);//点击首页头部分类统计
            AnalyticsTag.recordPage(activity.getApplicationContext(), pageName);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + visible + "_" + dataLoaded);
        super.onInvisible();
        visible = false;
    }

    @Override
    protected void loadData() {
        // Both flags must be set, the visibility flag by the base class and isPrepared by
        // initViews.
        if (!isUserVisible || !isPrepared)
            return;
        // The scroll position starts at 1. On a first load it stays 1, and otherwise the code
        // below replaces it.
        presenter.setScrollPosition(1);
        dataLoaded = true;
        visible = true;
        // A missing adapter marks the first load, so the adapter is built and the first page
        // requested. Otherwise the existing data is kept and only the scroll position is updated.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.initAdapter();
            presenter.requestData(HomePickPresenter.REQUEST_FIRST);
        } else {
            // The two-element array matches the two spans, and findLastVisibleItemPositions fills
            // one entry per span. positions[1] is the second span's last visible item. For
            // example, 7 and 8 give a scroll position of 8.
            int[] posi = new int[2];
            int[] positions = layoutManager.findLastVisibleItemPositions(posi);
            presenter.setScrollPosition(positions[1]);
        }
    }
}
