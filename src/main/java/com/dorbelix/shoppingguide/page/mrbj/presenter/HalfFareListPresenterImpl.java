/*
 * Drives one round's goods list: a header fetched separately, goods fetched page by page into a
 * HalfFareGoodsListAdapter, and a float button that shows the current item number and the total
 * and scrolls back to the top. initAdapter runs from both getHeaderData and loadGoodsList, and
 * only its first call builds the adapter, adds the hidden header at position 0, attaches the
 * adapter and adds the scroll listener. loadGoodsList always restarts at page 1; requestGoods
 * routes results to showGoods and failures to onGoodsFailed. page and total come from the last
 * successful response.
 */
package com.dorbelix.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.mrbj.GoodsListView;
import com.dorbelix.shoppingguide.page.mrbj.adapter.HalfFareGoodsListAdapter;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareGoodsBean;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareGoodsResponse;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareHeaderBean;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 今日半价-商品列表presenter：一个场次的头部数据和分页商品，悬浮序列号与回到顶部。
 * 列表adapter在第一次请求时才设置，所以列表页用“没有adapter”判断是否首次加载。
 */
public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    /**
     * Only these three values change behaviour. Pull skips the loading view and keeps a non-empty
     * list on failure; first skips the header request; more is used only for paging. Any other
     * value shows loading, requests the header and shows the error view on failure.
     */
    private static final int REFRESH_TYPE_PULL = 70001;
    private static final int REFRESH_TYPE_FIRST = 70004;
    private static final int REFRESH_TYPE_MORE = 70003;
    /**
     * 序列号超过它才显示悬浮按钮
     */
    private static final int FLOAT_SHOW_POSITION = 10;

    private final GoodsListView view;
    private HalfFareGoodsListAdapter adapter;
    private View headerView;
    /**
     * The last page shown; the load-more listener asks for page + 1.
     */
    private int page = 1;
    /**
     * The total from the last response; it stays 0 until the first goods arrive and is shown on
     * the float button.
     */
    private int total;

    public HalfFareListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    /**
     * 列表头占adapter的第0位，所以最后可见的位置就是看到的第几件商品（加载更多的底栏不算）
     */
    @Override
    public void setCurrentPosition(int position) {
        // Position 0 is the header, so it becomes 1. The upper clamp keeps the footer from
        // counting: position 25 with 20 goods shows 20. The button appears only from 11 upward.
        int currentPosition = Math.max(position, 1);
        if (adapter != null && !adapter.getData().isEmpty()) {
            currentPosition = Math.min(currentPosition, adapter.getData().size());
        }
        RelativeLayout floatButton = view.getFloatButton();
        // Without a float button nothing else is updated.
        if (floatButton == null) {
            return;
        }
        floatButton.setVisibility(currentPosition > FLOAT_SHOW_POSITION ? View.VISIBLE : View.GONE);
        view.getCurrentNumText().setText(String.valueOf(currentPosition));
        view.getTotalNumText().setText(String.valueOf(total));
        //悬浮按钮由各场次共用，点击回到当前列表的顶部
        floatButton.setOnClickListener(v -> {
            view.getRecyclerView().scrollToPosition(0);
            // Setting 1 hides the button again, because 1 is not above 10.
            setCurrentPosition(1);
        });
    }

    @Override
    public void getHeaderData() {
        // The adapter and headerView must exist before showHeader runs.
        initAdapter();
        // Page 0 means no page parameter is sent.
        ApiHelper.INSTANCE.getHalfFareHeader(buildParams(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(result -> {
                    // A failed or empty header response leaves the header hidden.
                    if (result.getStatus() == ResultCodes.SUCCESS && result.getData() != null) {
                        showHeader(result.getData());
                    }
                }, throwable -> {
                    //没有头部数据时只显示商品
                });
    }

    @Override
    public void loadGoodsList(int refreshType) {
        initAdapter();
        // A pull refresh already shows the swipe spinner, so the loading view is skipped.
        if (refreshType != REFRESH_TYPE_PULL) {
            view.showLoading("");
        }
        // A first load does not request the header from here.
        if (refreshType != REFRESH_TYPE_FIRST) {
            getHeaderData();
        }
        // Every call restarts at page 1, so showGoods replaces the list.
        requestGoods(1, refreshType);
    }

    private void initAdapter() {
        // Only the first call builds the adapter; later calls return at once.
        if (adapter != null) {
            return;
        }
        adapter = new HalfFareGoodsListAdapter(new ArrayList<>());
        // Paging requests page + 1 with the more type, so a failure only ends the footer.
        adapter.setOnLoadMoreListener(() -> requestGoods(page + 1, REFRESH_TYPE_MORE), view.getRecyclerView());
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> openGoodsDetail(adapter.getItem(position)));
        //列表头一直占第0位（没有头部数据时不显示）
        headerView = LayoutInflater.from(view.getHostActivity())
                .inflate(R.layout.layout_header_half_fare, view.getRecyclerView(), false);
        // Hidden until showHeader succeeds, but it always occupies adapter position 0.
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        // The adapter is attached to the RecyclerView only here.
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The raw adapter position includes the header; setCurrentPosition clamps it.
                setCurrentPosition(view.getLayoutManager().findLastVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滑动时显示序列号，停下后显示回到顶部
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // When the list stops, the to-top layout shows; while it moves, the number layout
                // shows.
                if (view.getFloatNumLayout() != null) {
                    view.getFloatNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                    view.getToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void requestGoods(int requestPage, int refreshType) {
        ApiHelper.INSTANCE.getHalfFareGoods(buildParams(requestPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(result -> {
                    // A null data object is handled as a failure, just like a failed status.
                    if (result.getStatus() != ResultCodes.SUCCESS || result.getData() == null) {
                        onGoodsFailed(refreshType, new IllegalStateException(result.getMsg()));
                    } else {
                        showGoods(requestPage, result.getData());
                    }
                }, throwable -> onGoodsFailed(refreshType, throwable));
    }

    private void showGoods(int requestPage, HalfFareGoodsResponse response) {
        // A null list is treated as an empty page.
        List<HalfFareGoodsBean> list = response.getList() == null ? new ArrayList<>() : response.getList();
        // total and page are updated even when the page is empty.
        total = response.getTotal();
        page = requestPage;
        view.getSwipeLayout().setRefreshing(false);
        // Page 1 replaces the list. If it is empty, the empty view is shown and the load-more
        // state is left untouched.
        if (requestPage == 1) {
            view.hideLoading();
            adapter.setNewData(list);
            if (list.isEmpty()) {
                view.showEmpty();
                return;
            }
        } else {
            adapter.addData(list);
        }
        // Paging ends on an empty page or when the shown items reach total: with total 45, 40
        // items keep paging and 45 end it.
        if (list.isEmpty() || adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void onGoodsFailed(int refreshType, Throwable throwable) {
        view.getSwipeLayout().setRefreshing(false);
        // A failed page stops paging with a hint to pull to refresh.
        if (refreshType == REFRESH_TYPE_MORE) {
            adapter.loadMoreEnd("加载失败，下拉刷新重试");
        } else if (refreshType == REFRESH_TYPE_PULL && !adapter.getData().isEmpty()) {
            //刷新失败时保留已有列表
            view.showMessage("刷新失败，请稍后重试");
        } else {
            // Otherwise the error view is shown, including after a failed pull refresh over an
            // empty list.
            view.showError(throwable);
        }
    }

    private void showHeader(HalfFareHeaderBean header) {
        // The header becomes visible only when header data arrives.
        headerView.setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.tv_half_fare_header_title)).setText(header.getTitle());
        ((TextView) headerView.findViewById(R.id.tv_half_fare_header_tips)).setText(header.getTips());
        ImageView banner = headerView.findViewById(R.id.img_half_fare_header_banner);
        // The banner is hidden when its URL is empty, but Glide is still called with it.
        banner.setVisibility(TextUtils.isEmpty(header.getBanner()) ? View.GONE : View.VISIBLE);
        Glide.with(view.getHostActivity()).load(header.getBanner()).into(banner);
    }

    private void openGoodsDetail(HalfFareGoodsBean goods) {
        // A null item, as from a position with no goods, does nothing.
        if (goods == null) {
            return;
        }
        IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
        intentBean.setId(goods.getId());
        intentBean.setImage(goods.getPic());
        intentBean.setGoodsName(goods.getTitle());
        // The stat key from the view is passed on as the event route.
        intentBean.setEventRoute(view.getStatKey());
        GoodsDetailRouter.start(view.getHostActivity(), intentBean);
    }

    /**
     * @param requestPage 商品页码，0 表示不分页（头部数据）
     */
    private Map<String, String> buildParams(int requestPage) {
        Map<String, String> params = new HashMap<>();
        params.put("round_id", view.getRoundBean().getId());
        // With 0, as for the header, no page is sent; with 2, page is sent as "2".
        if (requestPage > 0) {
            params.put("page", requestPage + "");
        }
        return ParamsHelper.buildParams(params, view.getHostActivity());
    }
}
