/*
 * Drives one tag's goods list. init wires the RecyclerView, the adapter, load-more and the float
 * buttons, and must run before loadData, because every answer writes into adapter. loadData asks
 * for page 1, and each load-more asks for the page after the last one that loaded. Each request
 * runs on an io thread, answers on the main thread, and ends in onGoods or onFailure, both of
 * which stop the pull-to-refresh spinner. page and total are shared by the paging callback and the
 * scroll listener.
 */
package com.dorbelix.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.index.nine.GatherGoodsListView;
import com.dorbelix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dtk.lib_base.entity.NineGoodsListBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the goods of the tag in the page intent's "intent_tag" from nine/goods. Past
 * {@link #FLOAT_THRESHOLD} rows the float block shows: "current / total" while scrolling, back to
 * top when the list stops.
 */
public class GatherGoodsListPresenterImpl implements GatherGoodsListPresenter {

    public static final int FLOAT_THRESHOLD = 10;

    private final GatherGoodsListView view;
    private NineGoodsListAdapter adapter;
    /**
     * The last page that answered. It changes only in onGoods, so load-more always asks for the
     * page after the rows that are actually shown.
     */
    private int page = 1;
    /**
     * The server's goods count from the last answer. It ends paging once the shown rows reach it,
     * and it is passed as the float block's total.
     */
    private int total;

    public GatherGoodsListPresenterImpl(GatherGoodsListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final RecyclerView list = view.getGoodsRecyclerView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        list.setLayoutManager(layoutManager);
        // Starts with no rows; the first page's answer fills it through setNewData.
        adapter = new NineGoodsListAdapter(null);
        adapter.setOnItemClickListener((a, v, position) -> {
            NineGoodsListBean.Goods goods = adapter.getItem(position);
            if (goods != null) {
                // Routing gets the source 9.9/ followed by this tab's tag.
                RouteUtil.route(view.getHostActivity(), goods.getJump(), "9.9/" + tag());
            }
        });
        // Passing the list lets the adapter attach load-more to this RecyclerView.
        adapter.setOnLoadMoreListener(() -> request(page + 1), list);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step with the first visible row and the total as text.
                ExposureReporter.report(layoutManager.findFirstVisibleItemPosition(), total + "", FLOAT_THRESHOLD,
                        view.getFloatBtn(), view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(),
                        view.getFloatBtnToTop(), recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The scroll state is reduced to 1 when idle and to 0 while dragging or settling.
                ExposureReporter.updateFloatButtons(newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0,
                        view.getFloatBtnNum(), view.getFloatBtnToTop());
            }
        });
    }

    @Override
    public void loadData(int type) {
        // 70001 keeps the current rows on screen; any other type, such as 70002, covers them with
        // loading first.
        if (type != 70001) {
            view.showLoading("");
        }
        // Always restarts from page 1, which replaces the rows when it answers.
        request(1);
    }

    private String tag() {
        // Read from the host's intent on every call, so it is null when the extra is absent.
        return view.getPageIntent().getStringExtra("intent_tag");
    }

    private void request(final int page) {
        Map<String, String> params = new HashMap<>();
        // A missing tag is sent as an empty string.
        params.put("tag", tag() == null ? "" : tag());
        params.put("page", page + "");
        // The subscription is added to the view's disposable container, which owns its
        // cancellation.
        view.getDisposable().add(ApiHelper.INSTANCE.getNineGoods(ParamsHelper.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-success status or null data shows the server's message and then goes
                    // through the same failure path as a network error.
                    if (result.getStatus() != ResultCodes.SUCCESS || result.getData() == null) {
                        view.showMessage(result.getMsg());
                        onFailure(page, new IllegalStateException(result.getMsg()));
                    } else {
                        onGoods(page, result.getData());
                    }
                }, throwable -> onFailure(page, throwable)));
    }

    private void onGoods(int page, NineGoodsListBean data) {
        stopRefresh();
        List<NineGoodsListBean.Goods> goods = data.getList();
        // A null list counts as an empty one.
        boolean none = goods == null || goods.isEmpty();
        // The page is recorded before any branch, so the next load-more continues from here.
        this.page = page;
        total = data.getTotal();
        // Page 1 replaces all rows. An empty page 1 shows the empty state and returns without
        // touching the load-more footer.
        if (page == 1) {
            adapter.setNewData(goods);
            if (none) {
                view.showEmpty();
                return;
            }
            view.hideLoading();
        } else if (!none) {
            adapter.addData(goods);
        }
        // Paging ends on an empty page or once the shown rows reach total. For example, with total
        // 45 and pages of 20, 20 and 5 rows, the counts are 20, 40 and 45, and only the third page
        // ends paging.
        if (none || adapter.getData().size() >= total) {
            adapter.loadMoreEnd("没有更多商品了");
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** A failed first page shows the error unless goods are shown; a failed next page ends paging. */
    private void onFailure(int page, Throwable throwable) {
        // Called first, so a failed pull to refresh also stops spinning.
        stopRefresh();
        // A failed load-more leaves the shown rows in place and only changes the footer. A failed
        // first page shows the full error only when no rows are shown.
        if (page > 1) {
            adapter.loadMoreEnd("加载失败，下拉刷新重试");
        } else if (adapter.getData().isEmpty()) {
            view.showError(throwable);
        } else {
            view.showMessage("网络异常，请稍后重试");
        }
    }

    private void stopRefresh() {
        SwipeToLoadLayout swipe = view.getSwipeToLoadLayout();
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }
}
