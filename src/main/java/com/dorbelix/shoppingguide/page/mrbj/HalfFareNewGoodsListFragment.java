/*
 * Shows the goods of one half-price round in a pull-to-refresh list. newInstance packs the round,
 * its position and the source statistics label into the arguments, and inflateContentView unpacks
 * them and builds the statistics keys. initViews sets up the list and triggers the first load,
 * while the presenter does the fetching and reads widgets and data back through the GoodsListView
 * getters. Loading, error and empty states use a skeleton placeholder and the load-status view.
 * The floating counter and back-to-top controls come from the host activity's static fields.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.model.RushBuyRoundBean;
import com.dorbelix.shoppingguide.page.mrbj.presenter.HalfFareListPresenter;
import com.dorbelix.shoppingguide.page.mrbj.presenter.HalfFareListPresenterImpl;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

/**
 * 今日半价-商品列表页
 */
public class HalfFareNewGoodsListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener
        , GoodsListView {

    /**
     * Starts as an empty bean so it is never null before inflateContentView replaces it with the
     * argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();//栏目bean

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private LinearLayoutManager layoutManager;
    private HalfFareListPresenter presenter;
    private SkeletonScreen skeleton;//骨架屏
    private String roundShow;
    private int pageIndex;
    String roundShowText;
    String fromStat;
    private String statKey;//使用统计

    /**
     * position is stored as a boxed Integer, which getInt still reads back, and a null fromStat
     * comes back as the empty default of getString.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int position
            , String fromStat) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", position);
        args.putSerializable("page_from_stat", fromStat);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        // The round argument must be present, since getRound_show is called on it directly.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
        fromStat = ClickStatUtil.buildFromStat(false, getArguments().getString("page_from_stat", "")
                , "每日半价栏目页");
        // Concatenating with an empty string turns a missing label into text: round_show null
        // gives roundShowText "null".
        roundShowText = "" + roundShow;
        // statKey nests the round label inside fromStat, which itself already wraps the caller's
        // label with the column page name.
        statKey = ClickStatUtil.buildFromStat(false, fromStat, roundShowText);

    }

    @Override
    protected void initViews() {
        setRetryListener();
        recyclerGoodsList.setHasFixedSize(true); //让RecyclerView避免重新计算大小
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity()
                .getApplicationContext()
                , SpaceItemDecoration.TYPE_VERTICAL, 5)
        );
        // The flag is set before loadData because loadData does nothing until the fragment is both
        // prepared and visible.
        isPrepared = true;
        loadData();
        // The refresh listener is attached only after the first load request has been made.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Repeats the argument parsing of inflateContentView whenever roundShow is still null, so
        // the event below has a label and a source, and the page name recorded after it does too.
        if (roundShow == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
            fromStat = ClickStatUtil.buildFromStat(false
                    , getArguments().getString("page_from_stat", "")
                    , "每日半价栏目页");
            roundShowText = "" + roundShow;
            statKey = ClickStatUtil.buildFromStat(false, fromStat, roundShowText);

        }
        // A failure in the click statistic is swallowed so it cannot stop the page record that
        // follows.
        try {
            ClickStatUtil.onEvent(activity.getApplicationContext()
                    , "click"
                    , roundShowText
                    , fromStat
                    , "normal"
                    , null);
        } catch (Exception e) {

        }
        //页面统计
        AnalyticsTag.recordPage(activity.getApplicationContext(), "" + roundShow);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void loadData() {
        // Guards against calls made before initViews, while the fragment is hidden, or after the
        // recycler field is cleared.
        if (isUserVisible && isPrepared && recyclerGoodsList != null) {

            // Resets the presenter's counter to 1; on the already-loaded branch below this is
            // replaced straight away.
            presenter.setCurrentPosition(1);//重置序列号

            // With no adapter this is the fragment's first load, so the header data and then the
            // goods list are requested. With an adapter the data is kept and only the counter is
            // resynced: if rows 0 to 9 are visible, the position becomes 9.
            if (recyclerGoodsList.getAdapter() == null) {
                // A null activity means the fragment is detached, so no request starts.
                if (getActivity() != null) {
                    //先获取HEADER DATA
                    presenter.getHeaderData();
                    //初始化 Page Offset
                    presenter.loadGoodsList(70004);
                }
            } else {
                //重置recyclerview状态
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        this.presenter = new HalfFareListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * These getters read the host activity's statics. They return null when no column page is
     * alive or its initView has not run, and with two pages open they return the newer page's
     * views.
     */
    @Override
    public RelativeLayout getFloatButton() {
        return HalfFareNewActivity.getFloatButton();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return HalfFareNewActivity.getFloatNumLayout();
    }

    //获取当前序列号
    public TextView getCurrentNumText() {
        return HalfFareNewActivity.getCurrentNumText();

    }

    //获取总序列号
    public TextView getTotalNumText() {

        return HalfFareNewActivity.getTotalNumText();
    }

    //一键定到列表顶部
    public LinearLayout getToTopLayout() {
        return HalfFareNewActivity.getToTopLayout();
    }

    /*下拉刷新*/
    @Override
    public void onRefresh() {
        // The three load paths pass different codes to loadGoodsList: 70004 on first load, this
        // one on pull-to-refresh, and 70002 on retry.
        presenter.loadGoodsList(70001);
    }

    @Override
    public void showLoading(String msg) {
        // Any earlier skeleton is hidden before a new one is bound over loadStatusView with
        // shimmer off and replaces the stored reference.
        hideLoading();
        skeleton = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_half_fare)
                .shimmer(false)
                .show();

    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        // skeleton stays null until the first showLoading call.
        if (skeleton != null) {
            skeleton.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        // hideLoading removes the skeleton first, so the error state is not covered by it.
        hideLoading();
        loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * loadstatusview点击事件：点击后重新请求数据
     */
    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            // Retry reloads only the goods list, not the header data that the first load also
            // fetches.
            loadStatusView.setRetryClickListener(v -> {
                //重新请求列表数据
                presenter.loadGoodsList(70002);
            });
        }
    }
}
