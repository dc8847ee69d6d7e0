/*
 * Runs the home pick page: a nav grid header from the server above a two-column goods list,
 * fetched page by page for the current tab and, when set, the pushed list url. initAdapter must
 * run first, because it creates the adapter and the nav grid that requestData, loadMore and
 * loadNavs write to. requestData reloads page 1 and the nav grid, loadMore (fired by the adapter)
 * asks for page + 1, and switchTab and requestUrl scroll to the top and call requestData. All
 * requests share one CompositeDisposable that reset() clears, and scroll positions feed the float
 * counter through ExposureReporter.
 */
package com.dorbelix.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.index.home.HomePickView;
import com.dorbelix.shoppingguide.page.index.home.adapter.HomeGoodsAdapter;
import com.dorbelix.shoppingguide.page.index.home.adapter.HomeGridAdapter;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeGoodsPage;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeNavBean;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页精选：导航宫格（服务端配置的入口）和两列商品流，"精选推荐" / "发现好物" 两个列表可切换。
 */
public class HomePickPresenter implements HomePickPresenterContract {

    /**
     * Codes passed to requestData; only REQUEST_REFRESH changes what it does, and only in the
     * error branch.
     */
    public static final int REQUEST_REFRESH = 70001;
    public static final int REQUEST_FIRST = 70004;
    /**
     * The float counter shows once the list is past this position.
     */
    private static final int FLOAT_THRESHOLD = 10;
    /**
     * Sent as the "tab" parameter of every goods request.
     */
    private static final String TAB_PICK = "pick";
    private static final String TAB_FIND = "find";

    /**
     * The list a push asked for (its url); empty for the usual list. A pull-to-refresh clears it.
     */
    public static String url = "";

    private final HomePickView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    private HomeGoodsAdapter adapter;
    private MyGridView navGrid;
    private List<HomeNavBean> navs = new ArrayList<>();
    /**
     * Read by request() on every call, so any page loaded after switchTab comes from the new tab.
     */
    private String tab = TAB_PICK;
    /**
     * Last page shown: requestData sets it to 1, and loadMore raises it only when a page brings
     * goods.
     */
    private int page = 1;
    /**
     * Goods total from the last first-page answer; loadMore reuses it and setScrollPosition shows
     * it in the counter.
     */
    private int total;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        RecyclerView recyclerView = view.getRecyclerView();
        adapter = new HomeGoodsAdapter(new ArrayList<>());
        // Inflated with the RecyclerView as parent but not attached, so it gets the list's layout
        // params and is added only as the adapter's header.
        View header = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_home_pick_nav, recyclerView, false);
        navGrid = header.findViewById(R.id.grid_home_pick_nav);
        // The tapped position indexes navs as it stands at tap time, which is the list loadNavs
        // built the grid titles from.
        navGrid.setOnItemClickListener((parent, v, position, id) -> RouteUtil.route(view.getHostActivity(),
                navs.get(position).getJump(), ClickStatUtil.buildFromStat(false, "首页", navs.get(position).getTitle())));
        adapter.addHeaderView(header);
        // The adapter calls loadMore itself as the list nears its end.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> HomeGoodsAdapter.openGoods(view.getHostActivity(), adapter.getItem(position), ClickStatUtil.buildFromStat(false, "首页", "精选")));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The list has two columns, so this asks for the last visible position in each;
                // the larger is the lowest row shown, for example [13, 14] gives 14.
                int[] last = view.getLayoutManager().findLastVisibleItemPositions(new int[2]);
                setScrollPosition(Math.max(last[0], last[1]));
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // 1 when scrolling has stopped, 0 while it moves.
                ExposureReporter.updateFloatButtons(newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0,
                        view.getFloatNumLayout(), view.getToTopLayout());
            }
        });
        view.getPickedTitleLayout().setOnClickListener(v -> switchTab(TAB_PICK));
        view.getFindTitleLayout().setOnClickListener(v -> switchTab(TAB_FIND));
        showTab();
    }

    @Override
    public void requestData(int requestCode) {
        // Reset before the request so that a later loadMore counts on from page 1.
        page = 1;
        // The nav grid is reloaded along with every first page.
        loadNavs();
        requests.add(request(1).subscribe(result -> {
            stopRefresh();
            // A non-success status or missing data shows the server message and keeps the list as
            // it is.
            if (result.getStatus() != ResultCodes.SUCCESS || result.getData() == null) {
                view.showErrorMessage(result.getMsg());
                return;
            }
            total = result.getData().getTotal();
            // true replaces the list, while loadMore passes false to append.
            adapter.showPage(result.getData().getList(), true, total, view.getHostActivity().getString(R.string.home_list_end));
            view.hideLoading();
            // Checked after showing, so an answer with no goods leaves the empty state.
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
        }));
    }

    private void loadMore() {
        requests.add(request(page + 1).subscribe(result -> {
            // Missing data and a missing list are treated alike; with page 3 and an empty answer,
            // page stays 3, so the next loadMore asks for page 4 again.
            List<MGoodsData> list = result.getData() == null ? null : result.getData().getList();
            if (list != null && !list.isEmpty()) {
                page++;
            }
            adapter.showPage(list, false, total, view.getHostActivity().getString(R.string.home_list_end));
        }, e -> adapter.loadMoreComplete()));
    }

    private io.reactivex.Observable<BaseResult<HomeGoodsPage>> request(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("tab", tab);
        params.put("page", page + "");
        // The url parameter is sent only while a pushed list is set.
        if (!TextUtils.isEmpty(url)) {
            params.put("url", url);
        }
        return ApiHelper.INSTANCE.getHomePickGoods(ParamsHelper.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle());
    }

    private void loadNavs() {
        requests.add(ApiHelper.INSTANCE.getHomePickNavs(ParamsHelper.buildParams(new HashMap<>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(result -> {
                    // Missing data becomes an empty list, which hides the grid below.
                    navs = result.getData() == null ? new ArrayList<>() : result.getData();
                    List<String> titles = new ArrayList<>();
                    for (HomeNavBean nav : navs) {
                        titles.add(nav.getTitle());
                    }
                    navGrid.setAdapter(new HomeGridAdapter(titles, -1));
                    navGrid.setVisibility(navs.isEmpty() ? View.GONE : View.VISIBLE);
                }, e -> navGrid.setVisibility(View.GONE)));
    }


    private void switchTab(String newTab) {
        // Tapping the tab already shown neither scrolls nor reloads.
        if (newTab.equals(tab)) {
            return;
        }
        tab = newTab;
        showTab();
        // Scrolls to the top before the new tab's first page replaces the list.
        view.getRecyclerView().scrollToPosition(0);
        // Sent as a first load, so a failure shows the full error page even when the old tab had
        // goods.
        requestData(REQUEST_FIRST);
    }

    private void showTab() {
        Activity activity = view.getHostActivity();
        boolean pick = TAB_PICK.equals(tab);
        int on = ContextCompat.getColor(activity, R.color.color_FE3738);
        int off = ContextCompat.getColor(activity, R.color.color_big_title);
        view.getPickedTitleText().setTextColor(pick ? on : off);
        view.getFindTitleText().setTextColor(pick ? off : on);
        view.getPickedTitleLine().setVisibility(pick ? View.VISIBLE : View.INVISIBLE);
        view.getFindTitleLine().setVisibility(pick ? View.INVISIBLE : View.VISIBLE);
    }

    private void stopRefresh() {
        if (view.getSwipeLayout() != null) {
            view.getSwipeLayout().setRefreshing(false);
        }
    }

    @Override
    public void refreshLogin() {
        // adapter is null until initAdapter has run, so nothing is requested before then.
        if (adapter != null) {
            requestData(REQUEST_REFRESH);
        }
    }

    @Override
    public void reset() {
        // clear() disposes the running requests but leaves the container usable for later ones.
        requests.clear();
    }

    @Override
    public void requestUrl(String url) {
        // Stored in a static field, so every instance sends it until it is changed.
        HomePickPresenter.url = url;
        view.getRecyclerView().scrollToPosition(0);
        requestData(REQUEST_FIRST);
    }

    /**
     * For example, if the last visible position is 14 and there is one header row, the goods
     * position reported is 13.
     */
    @Override
    public void setScrollPosition(int position) {
        // The header row comes first, so the goods count from the row after it.
        ExposureReporter.report(position - (adapter == null ? 0 : adapter.getHeaderLayoutCount()), total + "", FLOAT_THRESHOLD, view.getFloatButton(), view.getCurrentNumText(),
                view.getTotalNumText(), view.getToTopLayout(), view.getRecyclerView());
    }
}
