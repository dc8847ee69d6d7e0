/*
 * Shows one home-page category tab as a two-column goods grid with pull-to-refresh, a sort bar and
 * a skeleton placeholder while loading. newInstance packs the tab's name, id, index and stat
 * source into arguments. initViews reads them back, sets up the grid and refresh listener, marks
 * the fragment prepared and tries a first load. loadData runs only when the fragment is both
 * prepared and visible to the user, and hands list, sort-bar and request work to a presenter built
 * with this fragment as its HomeGoodsListView. EventBus registration lasts from onCreateView to
 * onDestroyView, so login changes reach the presenter.
 */
package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.dorbelix.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorbelix.shoppingguide.widget.GoodsListOrderByView;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own pull-to-refresh listener and as the view that the presenter receives in
 * initPresenter.
 */
public class HomeCategoryNewFragment extends BaseFragment
        implements OnRefreshListener,
        OnItemClickListener, HomeGoodsListView {
    /**
     * These view fields are package-private so the binder can assign them in onCreateView; they
     * are set to null again in onDestroyView.
     */
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    /*骨架屏*/
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    /*Presenter层*/
    private HomeCategoryPresenter presenter;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private GridLayoutManager gridLayoutManager;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * initViews overwrites pageId and pageName only with non-empty arguments, so these empty
     * defaults remain when an argument is missing or empty.
     */
    private String pageId = "";
    /*跳转页面标题*/
    private String pageName = "";
    /*页面位置*/
    private int pageIndex = 1;

    /*来源*/
    private String pageFromStat = "";

    /**
     * Tracking key built from pageFromStat and the tab position, and handed out through
     * getStatKey.
     */
    private String pageStatId = "";

    /**
     * pageId arrives as an int but is stored as a string, and initViews reads it back as a string.
     * page_index stays an int and is read back with a default of 1.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String pageFromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("page_id", "" + pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageFromStat);

        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);//绑定framgent
        // The isRegistered check in onDestroyView pairs with this call, so a recreated view
        // registers again and teardown never unregisters twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params; the inflated view
        // is kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    //初始化控制器
    @Override
    public void initPresenter() {
        presenter = new HomeCategoryPresenterImpl(this);
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */

    @Override
    protected void initViews() {
        // A missing or empty value keeps the field default, so pageId and pageName never become
        // null in this method.
        String pageIdStr = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(pageIdStr)) {
            pageId = pageIdStr;
        }
        String pageNameStr = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(pageNameStr)) {
            pageName = pageNameStr;
        }
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");

        // The label ends with pageIndex + 1; for example, pageIndex 2 gives a label ending in 3.
        pageStatId = ClickStatUtil.buildFromStat(false, pageFromStat, "首页顶部分类" + (pageIndex + 1));

        // initRetryListener dereferences loadStatusView directly, so the view must already be
        // bound when this runs.
        initRetryListener();
        recyclerGoodsList.setHasFixedSize(true);
        // The two-column manager is kept in a field so that loadData and getLayoutManager can
        // reach it later.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        //添加Recyclerview item装饰类
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext()
                , SpaceItemDecoration.TYPE_GRID, 0);
        recyclerGoodsList.addItemDecoration(itemDecoration);

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Set before loadData so its prepared check can pass; if the tab is not yet visible,
        // loading waits for a later loadData call.
        isPrepared = true;

        loadData();
    }

    @Override
    protected void loadData() {
        // Lazy-load gate that needs both flags. For example, a tab prepared while off-screen has
        // isUserVisible false and returns without making a request.
        if (!isUserVisible || !isPrepared) {
            return;
        }
        // The position is reset to 1 first. On a first load it stays 1; on a return to a tab that
        // already has an adapter, it is replaced by the last visible grid position.
        presenter.updatePosition(1);
        // A null adapter marks the first load, when the list, the sort bar and a REQUEST_FIRST
        // fetch are set up; later visits only update the position.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initListView();
            presenter.initOrderByView();
            presenter.loadGoodsList(HomeCategoryPresenterImpl.REQUEST_FIRST);
        } else {
            presenter.updatePosition(gridLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Arguments are read again only when pageId is null; otherwise the values stored by
        // initViews are used as they are.
        if (pageId == null) {
            pageName = getArguments().getString("page_name");
            pageId = (getArguments().getString("page_id"));
            pageIndex = getArguments().getInt("page_index", 1);
            pageFromStat = getArguments().getString("page_from_stat", "");

            pageStatId = ClickStatUtil.buildFromStat(false, pageFromStat, "首页顶部分类" + (pageIndex + 1));
        }

        // On each appearance of the tab, a click event tagged with the tab position and source is
        // sent, then the page name is recorded.
        ClickStatUtil.onEvent(
                activity.getApplicationContext(),
                "click",
                "首页顶部分类" + (pageIndex + 1),
                pageFromStat,
                "normal",
                null
        );
        AnalyticsTag.recordPage(activity.getApplicationContext(), pageName);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginPoster loginPoster) {
        // The null check covers an event that arrives before initPresenter has assigned the
        // presenter.
        if (presenter != null) {
            presenter.onLoginChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; hideLoading, showError and showEmpty guard
        // loadStatusView against that.
        ButterKnife.unbind(this);//解绑framgent
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
    public String getPageId() {
        return pageId;
    }

    @Override
    public String getPageTitle() {
        return pageName;
    }

    @Override
    public String getStatKey() {
        return pageStatId;
    }

    @Override
    public View getLineSnapTop() {
        // The snap lines, float buttons and counters come from IndexHomeNewFragment's static
        // getters, not from this fragment's layout.
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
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
    public void onRefresh() {
        // Pull-to-refresh uses REQUEST_REFRESH, while the first load and retry use REQUEST_FIRST.
        presenter.loadGoodsList(HomeCategoryPresenterImpl.REQUEST_REFRESH);
    }

    @Override
    public void showLoading(String msg) {
        // Any skeleton from an earlier call is hidden before a new one is bound, because the field
        // holds only the latest skeleton.
        hideLoading();
        // The shimmer runs with a duration of 1000 and an angle of 30, layered over
        // loadStatusView.
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(loadStatusView)//骨架屏
                .load(R.layout.view_layout_skeleton_home_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        // The skeleton is removed first so the error state is not left under a running shimmer;
        // the same order applies in showEmpty.
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        // A retry tap restarts loading as a first request, not as a refresh.
        loadStatusView.setRetryClickListener(v -> {
            // A retry tap is ignored while activity is null.
            if (activity != null) {
                presenter.loadGoodsList(HomeCategoryPresenterImpl.REQUEST_FIRST);
            }
        });
    }
}
