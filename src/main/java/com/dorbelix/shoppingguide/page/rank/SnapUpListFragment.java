/*
 * Shows one snap-up ranking category inside a SnapUpActivity as a lazily loaded MVP fragment.
 * initView reads the arguments, wires the recycler, adapter, retry hooks and scroll listener, then
 * calls loadData. loadData asks the presenter for the list only when the fragment is visible, its
 * view is built and no rows are loaded yet. The presenter answers through showSnapUpList, which
 * turns the goods into one top block for the first three and one row for each remaining item, and
 * may scroll once to a target item. showLoading, hideLoading and showError switch loadStatusView
 * between a skeleton, the content and an error state.
 */
package com.dorbelix.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.model.SnapUpListMultiItemPhp;
import com.dorbelix.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.dorbelix.shoppingguide.page.rank.contract.SnapUpListContract.SnapUpListView;
import com.dorbelix.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 疯抢榜列表Fragment
 */

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListView {

    /**
     * These three fields are set by the generated ViewBinder and become null after unbind, which
     * is why hideLoading and showError check loadStatusView.
     */
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private SnapUpListMultiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SkeletonScreen skeletonScreen;
    /**
     * The host is cast on attach, so a host other than SnapUpActivity throws ClassCastException.
     * It is cleared in onDetach, and every presenter request and showSnapUpList checks it for null
     * first.
     */
    private SnapUpActivity activity;

    private int pageId;
    private String pageName;
    private int pageIndex;
    private String pageRoute;
    private String categoryTitle;
    private String pageFromStat;
    /**
     * initView overwrites this default with the argument, which may be null, so the code tests it
     * with TextUtils.isEmpty to cover both null and empty.
     */
    private String targetGoodsId = "";

    /**
     * The adapter shows these rows. showSnapUpList replaces the list, and loadData uses its
     * emptiness to decide whether to fetch.
     */
    private List<SnapUpListMultiItemPhp> multiItems = new ArrayList<>();
    /**
     * Holds the number of adapter rows built by the last successful response, or 0.
     * reportItemExposure uses it as its threshold input.
     */
    private int loadedCount = 0;
    /**
     * Goes from 0 to 1 when the first target scroll is posted and never resets, so later responses
     * do not jump again.
     */
    private int scrollDone = 0;// 滚动完成标志
    /**
     * Adapter position of the target row, where 0 means there is no scroll. It is not reset
     * between responses.
     */
    private int targetPosition = 0;// 目标定位

    @Override
    protected BasePresenter getPresenter() {
        // Delegates to createPresenter, so a subclass can supply another presenter by overriding
        // that protected method.
        return this.createPresenter();
    }

    /**
     * The bundle keys here must match the keys read in initView. The target goods id travels under
     * PAGE_STR_PARAM1.
     */
    public static SnapUpListFragment newInstance(int type, String pageName, int pageIndex, String pageFromStat, String targetGoodsId) {
        Bundle args = new Bundle();
        args.putInt("page_id", type);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", pageFromStat);
        args.putString("PAGE_STR_PARAM1", targetGoodsId);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Either onAttach overload may be the one invoked, and each stores the host, so activity is
     * set whichever one runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View rootView) {
        // A missing argument gives pageId -1 and pageIndex 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // pageRoute is built in two steps: the incoming stat plus the column page label, then that
        // result plus categoryTitle. Index 0 yields the title 疯抢榜分类1.
        pageFromStat = ClickStatUtil.buildFromStat(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        categoryTitle = "疯抢榜分类" + (pageIndex + 1);
        pageRoute = ClickStatUtil.buildFromStat(false, pageFromStat, categoryTitle);
        targetGoodsId = getArguments().getString("PAGE_STR_PARAM1");
        // Pull-to-refresh is off, so data arrives only through loadData and the two retry paths.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != activity) {
                    ((SnapUpListPresenter) getPresenterInstance()).requestSnapUpList(activity.getApplicationContext(), pageId + "");
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        adapter = new SnapUpListMultiAdapter(multiItems, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_rank_1_base:
                        // The three rank child views of the top block at position 0 map to data
                        // indexes 0, 1 and 2 of that block.
                        openGoodsDetail(1, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                    case R.id.linear_snap_up_item_base:
                        // A list row passes position plus 3 as the rank. For example, position 1
                        // holds the fourth goods item and passes 4.
                        openGoodsDetail(position + 3, SnapUpListFragment.this.adapter.getData().get(position).getRankListSnap());
                        break;
                }
            }
        });
        adapter.setOnRetryListener(() -> {
            if (null != activity) {
                ((SnapUpListPresenter) getPresenterInstance()).requestSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        // Registering this listener, even with an empty body, enables the adapter's load-more
        // footer, which showSnapUpList ends with loadMoreEnd. No further pages are ever requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event reports exposure from the first visible row with a threshold
                // of 10.
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                reportItemExposure(first, 10);
            }
        });
        // The flag is set before loadData because loadData requires it.
        isViewCreated = true;
        loadData();
    }

    private void reportItemExposure(int firstItemPosition, int expoCount) {
        // Only lists with more than 10 rows report: 12 rows report, while 8 rows or a three-item
        // top block (1 row) do not. Any exception, including one from a null activity after
        // detach, is swallowed.
        if (loadedCount > expoCount) {
            try {
                ExposureReporter.report(firstItemPosition, loadedCount + "", expoCount, activity.getRelativeFloatBtn(),
                        activity.getTvFloatBtnNumCurrent(), activity.getTvFloatBtnNumTotal(), activity.getLinearFloatBtnToTop(),
                        recyclerGoodsList);
                ExposureReporter.updateFloatButtons(0, activity.getLinearFloatBtnNum(), activity.getLinearFloatBtnToTop());
            } catch (Exception ignored) {

            }
        }
    }



    @Override
    protected void loadData() {
        // After a non-empty response, later visibility changes do not refetch. After a null or
        // empty response multiItems stays empty, so becoming visible again requests once more.
        if (isVisibleToUser && isViewCreated && (multiItems == null || multiItems.size() == 0)) {
            if (null != activity) {
                ((SnapUpListPresenter) getPresenterInstance()).requestSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        }
    }

    /**
     * Builds the detail intent bean from the goods id, image and title, with pageRoute as its
     * event route.
     */
    private void openGoodsDetail(int rank, NormGoodsBean entity) {
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(entity.getId());
        intentGoodsDetailBean.setImage(entity.getImage());
        intentGoodsDetailBean.setGoodsName(entity.getTitle());
        intentGoodsDetailBean.setEventRoute(pageRoute);
        GoodsDetailRouter.start(getActivity(), intentGoodsDetailBean);
    }

    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp data) {
        // A response that arrives after detach is dropped, leaving the state unchanged.
        if (null == activity) {
            return;
        }
        // State is reset before rebuilding, so an empty response leaves loadedCount at 0.
        multiItems = new ArrayList<>();
        loadedCount = 0;
        if (null != data) {
            // A fresh entity carries the banner, deadline and server time, and its data is
            // replaced by at most the first three goods.
            SnapUpListItemEntityPhp itemEntityPhp = new SnapUpListItemEntityPhp();
            itemEntityPhp.setBanner(data.getBanner());
            itemEntityPhp.setDeadline(data.getDeadline());
            itemEntityPhp.setServer_time(data.getServer_time());
            List<NormGoodsBean> list = data.getData();
            if (list != null && list.size() > 0) {
                List<NormGoodsBean> currList = new ArrayList<>();
                int size = list.size();
                // Ten goods give one top row plus seven list rows, which is 8 rows, so loadedCount
                // becomes 8.
                if (size > 3) {
                    SnapUpListMultiItemPhp multiItem = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (int i = 0; i < 3; i++) {
                        // A target among the first three sits in the top row at position 0, which
                        // leaves targetPosition at 0 and means no scroll.
                        if (!TextUtils.isEmpty(targetGoodsId) && targetGoodsId.equals(list.get(i).getId())) {
                            targetPosition = 0;// 针对榜头部1～3项顺位来说，targetPosition始终为0位置
                        }
                        currList.add(list.get(i));
                    }
                    itemEntityPhp.setData(currList);
                    multiItem.setRankTopSnap(itemEntityPhp);
                    multiItems.add(multiItem);
                    for (int i = 3; i < size; i++) {
                        if (!TextUtils.isEmpty(targetGoodsId) && targetGoodsId.equals(list.get(i).getId())) {
                            // The top block takes position 0, so goods i sits at position i - 3 +
                            // 1. For example, i = 3 gives 1 and i = 9 gives 7.
                            targetPosition = i - 3 + 1;// 第一项itemEntity为top，直接跳过
                        }
                        multiItem = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_LIST);
                        multiItem.setRankListSnap(list.get(i));
                        multiItems.add(multiItem);
                    }
                    adapter.setNewData(multiItems);
                    if (targetPosition != 0) {
                        if (scrollDone == 0) {// 只执行一次滚动
                            scrollDone = 1;
                           // The scroll is posted on the recycler with a 100 ms delay after
                           // setNewData instead of running in the same call.
                           recyclerGoodsList.postDelayed(() -> {
                                        layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                            },100);
                        }
                    }
                    // The whole ranking comes in one response, so the load-more footer ends at
                    // once with the no-more-goods text.
                    adapter.loadMoreEnd(activity.getResources().getString(R.string.load_end_no_more_goods));
                    loadedCount = multiItems.size();
                } else {
                    // With one to three goods, all of them go into the single top block, so
                    // loadedCount becomes 1.
                    SnapUpListMultiItemPhp multiItem = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (NormGoodsBean itemEntity : list) {
                        currList.add(itemEntity);
                    }
                    itemEntityPhp.setData(currList);
                    multiItem.setRankTopSnap(itemEntityPhp);
                    multiItems.add(multiItem);
                    adapter.setNewData(multiItems);
                    adapter.loadMoreEnd(activity.getResources().getString(R.string.load_end_no_more_goods));
                    loadedCount = multiItems.size();
                }
            } else {
                // A null response or an empty list shows the empty state. setNewData is not
                // called, so the adapter keeps whatever rows it had before.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String msg) {
        // Hides any current skeleton first so repeated calls replace it rather than stack.
        hideLoading();
        // Covers loadStatusView with the snap-up skeleton layout, with shimmer off. hideLoading
        // removes it.
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        if (null != loadStatusView) {
            loadStatusView.showContent();
        }
        if (null != skeletonScreen) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        // The base handling runs first, then the skeleton is cleared, then the error state
        // appears; its retry click re-requests through the listener set in initView.
        super.showError(e);
        hideLoading();
        if (null != loadStatusView) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showMessage(String msg) {
    }
}
