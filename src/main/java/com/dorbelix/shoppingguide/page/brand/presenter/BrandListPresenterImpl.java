/*
 * Drives one category page's brand list. page and total are the shared state: a first-page load
 * sets them and load-more advances page. Every request goes through request(page), which adds the
 * category's parameters and binds the answer to the view's lifecycle. initAdapter must run before
 * loadData, since both answer handlers write to the adapters it creates.
 */
package com.dorbelix.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.brand.BrandActivity;
import com.dorbelix.shoppingguide.page.brand.BrandListView;
import com.dorbelix.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.dorbelix.shoppingguide.page.brand.adapter.BrandLogoAdapter;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.brand.BrandListEntity;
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
 * Loads a category's brands page by page: loadData(type) starts again at page 1, the list's
 * load-more asks for the next page. The row of logos shows the first page's brands; a tap on one
 * scrolls the list to it.
 */
public class BrandListPresenterImpl implements BrandListPresenter {

    public static final int REFRESH_PULL = 70001;
    public static final int REFRESH_RETRY = 70002;
    public static final int REFRESH_FIRST = 70004;
    /** 浮动按钮在列表滚过这么多个品牌后出现 */
    private static final int FLOAT_BTN_THRESHOLD = 4;

    private final BrandListView view;
    private BrandListAdapter adapter;
    private BrandLogoAdapter logoAdapter;
    /**
     * The last page appended to the list; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * The brand count the server reports for the category; 0 until the first answer arrives.
     */
    private int total;

    public BrandListPresenterImpl(BrandListView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        RecyclerView recyclerList = view.getRecyclerList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        recyclerList.setLayoutManager(layoutManager);
        adapter = new BrandListAdapter(new ArrayList<>(), view.getPageFromStat());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerList);
        recyclerList.setAdapter(adapter);
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes the first visible position, the server total as text and the threshold to
                // ExposureReporter, together with the host activity's float-button views.
                ExposureReporter.report(layoutManager.findFirstVisibleItemPosition(), total + "", FLOAT_BTN_THRESHOLD,
                        BrandActivity.getRelativeFloatBtn(), BrandActivity.getTvFloatBtnNumCurrent(),
                        BrandActivity.getTvFloatBtnNumTotal(), BrandActivity.getLinearFloatBtnToTop(), recyclerList);
                // Sends mode 0 while the list moves, the counterpart of mode 1, which is sent once
                // scrolling stops.
                ExposureReporter.updateFloatButtons(0, BrandActivity.getLinearFloatBtnNum(),
                        BrandActivity.getLinearFloatBtnToTop());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stopped: the counter gives way to the back-to-top button.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureReporter.updateFloatButtons(1, BrandActivity.getLinearFloatBtnNum(),
                            BrandActivity.getLinearFloatBtnToTop());
                }
            }
        });

        RecyclerView logoList = view.getBrandBackgroundRecycler();
        logoList.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        logoAdapter = new BrandLogoAdapter(new ArrayList<>());
        // Logo positions match list positions because both adapters start from the same first page
        // in the same order and load-more only appends. Scrolling to the tapped index therefore
        // puts that brand at the top.
        logoAdapter.setOnItemClickListener((quickAdapter, itemView, position) ->
                layoutManager.scrollToPositionWithOffset(position, 0));
        logoList.setAdapter(logoAdapter);
    }

    @Override
    public void loadData(int refreshType) {
        // A pull refresh already shows its own indicator, so the loading state is skipped and the
        // old list stays until the answer arrives.
        if (refreshType != REFRESH_PULL) {
            view.showLoading("");
        }
        request(1).subscribe(result -> {
            // Stops the pull indicator on every outcome, success or failure.
            view.getSwipeToLoadLayout().setRefreshing(false);
            if (result.getStatus() != ResultCodes.SUCCESS) {
                view.showError(new IllegalStateException(result.getMsg()));
                return;
            }
            List<BrandListEntity.BrandBean> list = brands(result.getData());
            // Reset only on success, so a failed reload leaves the earlier paging intact.
            page = 1;
            total = result.getData() == null ? 0 : result.getData().getTotal();
            adapter.setNewData(list);
            // The logo row gets its own copy, so pages later appended to the list adapter do not
            // grow the row of logos.
            logoAdapter.setNewData(new ArrayList<>(list));
            if (list.isEmpty()) {
                view.showEmpty();
                return;
            }
            view.hideLoading();
            // For example, if the server reports a total of 8 and the first page holds 8 brands, 8
            // >= 8 turns load-more off at once.
            endIfAllLoaded();
        }, throwable -> {
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.showError(throwable);
        });
    }

    /**
     * The next page goes under the list; a failure keeps the list and offers the page again.
     */
    private void loadMore() {
        // page rises only after a non-empty success, so a failed attempt asks for the same page
        // again.
        request(page + 1).subscribe(result -> {
            if (result.getStatus() != ResultCodes.SUCCESS) {
                adapter.loadMoreFail();
                return;
            }
            List<BrandListEntity.BrandBean> list = brands(result.getData());
            if (list.isEmpty()) {
                // An empty page ends loading even if fewer brands than the total have arrived.
                adapter.loadMoreEnd();
                return;
            }
            page++;
            adapter.addData(list);
            adapter.loadMoreComplete();
            endIfAllLoaded();
        }, throwable -> adapter.loadMoreFail());
    }

    private void endIfAllLoaded() {
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        }
    }

    private Observable<BaseResult<BrandListEntity>> request(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", view.getPageId() + "");
        params.put("page", page + "");
        // The optional parameters are sent only when non-empty; otherwise the server gets no
        // param1 or param2 key.
        if (!TextUtils.isEmpty(view.getStrParam1())) {
            params.put("param1", view.getStrParam1());
        }
        if (!TextUtils.isEmpty(view.getStrParam2())) {
            params.put("param2", view.getStrParam2());
        }
        return ApiHelper.INSTANCE.getBrandList(ParamsHelper.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseResult<BrandListEntity>>bindToLifecycle());
    }

    private static List<BrandListEntity.BrandBean> brands(BrandListEntity data) {
        // Never returns null: a missing answer or list becomes a fresh empty list, which callers
        // treat as no brands.
        return data == null || data.getList() == null ? new ArrayList<>() : data.getList();
    }
}
