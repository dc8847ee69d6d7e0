/*
 * Drives a category's goods list. initListView must run first, because it creates the adapter that
 * loading, load-more and onLoginChanged all use. loadGoodsList fetches page 1 and replaces the
 * list, while loadMore fetches the next page and appends it. Both share request, which reads cid,
 * sort and page from the view on every call. The page and total fields are shared state: total
 * comes only from a successful first load, and it bounds both the adapter's paging and the float
 * counter.
 */
package com.dorbelix.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.index.home.HomeGoodsListView;
import com.dorbelix.shoppingguide.page.index.home.adapter.HomeGoodsAdapter;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeGoodsPage;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页分类：该分类的商品，按排序栏选中的方式排序，分页加载。
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    public static final int REQUEST_REFRESH = 70001;
    public static final int REQUEST_FIRST = 70002;
    /**
     * Passed to ExposureReporter.report together with the position, and what the counter does
     * around it is decided there.
     */
    private static final int FLOAT_THRESHOLD = 10;

    private final HomeGoodsListView view;
    private HomeGoodsAdapter adapter;
    /**
     * The last page loaded, reset to 1 by each successful first load or refresh.
     */
    private int page = 1;
    private int total;

    public HomeCategoryPresenterImpl(HomeGoodsListView view) {
        this.view = view;
    }

    @Override
    public void initListView() {
        RecyclerView recyclerView = view.getRecyclerView();
        adapter = new HomeGoodsAdapter(new ArrayList<>());
        // The adapter calls loadMore when the list nears its end, and loadMore then calls
        // showPage, which ends or completes the footer.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> HomeGoodsAdapter.openGoods(view.getHostActivity(), adapter.getItem(position), view.getStatKey()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Reports the last visible position on each scroll, so the float counter follows
                // it.
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Passes 1 when the list comes to rest and 0 while it moves.
                ExposureReporter.updateFloatButtons(newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0,
                        view.getFloatNumLayout(), view.getToTopLayout());
            }
        });
    }

    @Override
    public void initOrderByView() {
        view.getOrderByView().setOnOrderChangeListener(sort -> {
            // Scrolls to the top first, so the reloaded list is seen from its start. The new sort
            // is read from the order view inside request, not from the lambda argument.
            view.getRecyclerView().scrollToPosition(0);
            loadGoodsList(REQUEST_FIRST);
        });
    }

    @Override
    public void loadGoodsList(int requestCode) {
        // A pull-to-refresh already shows the swipe layout's indicator, so only the other loads
        // show the loading view.
        if (requestCode != REQUEST_REFRESH) {
            view.showLoading("");
        }
        request(1).subscribe(result -> {
            stopRefresh();
            // A non-success status or missing data becomes an error carrying the server's message.
            // page, total and the list stay as they were.
            if (result.getStatus() != ResultCodes.SUCCESS || result.getData() == null) {
                view.showError(new IllegalStateException(result.getMsg()));
                return;
            }
            // page and total are set only here, on success. For example, total 120 then lets
            // load-more continue until 120 goods are shown.
            page = 1;
            total = result.getData().getTotal();
            adapter.showPage(result.getData().getList(), true, total, view.getHostActivity().getString(R.string.home_list_end));
            view.hideLoading();
            if (adapter.getData().isEmpty()) {
                view.showEmpty();
            }
        }, e -> {
            stopRefresh();
            // A failed refresh keeps the list it has; only an empty page shows the error.
            if (requestCode == REQUEST_REFRESH && !adapter.getData().isEmpty()) {
                view.showMessage(view.getHostActivity().getString(R.string.home_net_error));
            } else {
                view.showError(e);
            }
        });
    }

    private void loadMore() {
        request(page + 1).subscribe(result -> {
            List<MGoodsData> list = result.getData() == null ? null : result.getData().getList();
            // The page moves on only for a non-empty list. An empty or missing list also ends
            // paging inside showPage.
            if (list != null && !list.isEmpty()) {
                page++;
            }
            adapter.showPage(list, false, total, view.getHostActivity().getString(R.string.home_list_end));
        }, e -> adapter.loadMoreComplete());
    }

    /**
     * Reads cid and sort from the view on each call, so a sort change applies to the next request.
     * For example, page 3 is sent as "3".
     */
    private Observable<BaseResult<HomeGoodsPage>> request(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", view.getPageId());
        params.put("sort", view.getOrderByView().getSort());
        params.put("page", page + "");
        return ApiHelper.INSTANCE.getHomeCategoryGoods(ParamsHelper.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle());
    }


    /**
     * Null-checked because getSwipeLayout can return null. It runs on both the success and the
     * failure path of a first load or refresh.
     */
    private void stopRefresh() {
        if (view.getSwipeLayout() != null) {
            view.getSwipeLayout().setRefreshing(false);
        }
    }

    @Override
    public void updatePosition(int position) {
        // total is sent as text, and it is 0 until the first successful load.
        ExposureReporter.report(position, total + "", FLOAT_THRESHOLD, view.getFloatButton(), view.getCurrentNumText(),
                view.getTotalNumText(), view.getToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void onLoginChanged() {
        // The reload runs only once initListView has created the adapter. It is sent as a refresh,
        // so a failure keeps the goods already shown when the list is not empty.
        if (adapter != null) {
            loadGoodsList(REQUEST_REFRESH);
        }
    }
}
