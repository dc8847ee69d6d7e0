/*
 * Shows one child category's goods in a pull-to-refresh, paged list. initView reads the parent id
 * and child category from the arguments, wires refresh, retry, paging and item taps, then calls
 * loadData, which asks for page 1 only while the fragment is visible, its view is built and no
 * page has arrived yet. Every request goes through requestGoods; its result reaches showGoods on
 * the main thread, or showError on failure. The field page holds the last page shown so the
 * load-more listener can ask for the next one. Scroll events go to the parent, when it is a
 * ThingPickFragment, to drive its float buttons.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 好货 子分类商品列表: the goods of one child category, loaded when the page is first shown, with
 * pull-to-refresh and paging; its scrolling drives the parent ThingPickFragment's float buttons.
 */
public class ThingPickSubFragment extends BaseMvpLazyFragment {

    /**
     * Argument keys shared by newInstance and initView; both sides must use the same key or
     * initView reads null.
     */
    private static final String ARG_PARENT_ID = "parentId";
    private static final String ARG_CHILD = "child";

    private String parentId;
    private ThingsCategoryBean.CategoriesBean.ChildBean child;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LoadStatusView loadStatusView;
    private RecyclerView goodsList;
    private GoodsAdapter adapter;
    /**
     * The last page shown; 0 until the first one arrives.
     */
    private int page;

    /**
     * The values travel in the fragment arguments rather than fields, so initView reads them back
     * even when the framework recreates the fragment.
     */
    public static Fragment newInstance(String parentId, ThingsCategoryBean.CategoriesBean.ChildBean child) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARENT_ID, parentId);
        bundle.putParcelable(ARG_CHILD, child);
        ThingPickSubFragment fragment = new ThingPickSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_things_pick_sub;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View rootView) {
        // child supplies the cid sent with every page request, so it must be present before any
        // request runs.
        parentId = getArguments().getString(ARG_PARENT_ID);
        child = getArguments().getParcelable(ARG_CHILD);
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        loadStatusView = rootView.findViewById(R.id.load_status_view);
        goodsList = rootView.findViewById(R.id.swipe_target);
        // Refresh and retry both restart at page 1, which makes showGoods replace the list instead
        // of appending to it.
        swipeToLoadLayout.setOnRefreshListener(() -> requestGoods(1));
        loadStatusView.setRetryClickListener(v -> requestGoods(1));
        adapter = new GoodsAdapter();
        // openGoods ignores a null item, so a tap that yields no item does nothing.
        adapter.setOnItemClickListener((a, view, position) -> openGoods(adapter.getItem(position)));
        goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // page is read when the listener fires, so after page 2 is shown the next request is for
        // page 3.
        adapter.setOnLoadMoreListener(() -> requestGoods(page + 1), goodsList);
        goodsList.setAdapter(adapter);
        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last visible position can point past the goods, for example at the load-more
                // footer. Math.min below clamps it: with 20 items and last at 20, the parent gets
                // 19.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int total = adapter.getData().size();
                // dy != 0 skips layout-only callbacks, and total > 0 keeps total - 1 from becoming
                // -1 on an empty list.
                if (getParentFragment() instanceof ThingPickFragment && dy != 0 && total > 0) {
                    ((ThingPickFragment) getParentFragment()).updateFloatBtnScroll(total, Math.min(last, total - 1), recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, the parent recomputes its buttons from the current item
                // count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getParentFragment() instanceof ThingPickFragment) {
                    ((ThingPickFragment) getParentFragment()).updateFloatButtons(adapter.getData().size());
                }
            }
        });
        // The flag is set before loadData so that its guard can pass when the page is already
        // visible.
        isViewCreated = true;
        loadData();
    }

    /**
     * The first page, once, when the page is visible.
     */
    @Override
    protected void loadData() {
        // page == 0 means no result has been shown yet. An empty first page also sets page to 1,
        // so returning to the tab does not request it again.
        if (isVisibleToUser && isViewCreated && page == 0) {
            requestGoods(1);
        }
    }

    /**
     * Every request sends the parent id, the child id and the page number as strings.
     */
    private void requestGoods(int requestPage) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("cid", child.getId());
        params.put("page", requestPage + "");
        // bindToLifecycle ties the subscription to the fragment's lifecycle; subscribeOn and
        // observeOn move the call to the io scheduler and the result back to the main thread.
        ApiHelper.INSTANCE.getThingsGoods(ParamsHelper.buildParams(params, getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> showGoods(requestPage, result), this::showError);
    }

    private void showGoods(int requestPage, BaseResult<ArrayList<MGoodsData>> result) {
        // The refresh spinner is stopped first, so it stops whichever branch follows.
        swipeToLoadLayout.setRefreshing(false);
        // A non-success status shows the server message and then calls showError(null). The null
        // skips the base error handling but still sets the retry view or the footer.
        if (result.getStatus() != ResultCodes.SUCCESS) {
            showMessage(result.getMsg());
            showError(null);
            return;
        }
        ArrayList<MGoodsData> goods = result.getData();
        if (goods == null || goods.isEmpty()) {
            // An empty first page clears the list and shows the empty view. An empty later page
            // only ends paging with the footer text.
            if (requestPage == 1) {
                page = 1;
                adapter.setNewData(null);
                loadStatusView.setEmptyContent(R.drawable.view_ic_status_empty, "该分类暂无好货~");
                loadStatusView.showEmpty();
            }
            adapter.loadMoreEnd("没有更多好货了~");
            return;
        }
        loadStatusView.showContent();
        // page advances only when goods arrive, so a failed or empty later page leaves the next
        // request number unchanged.
        page = requestPage;
        if (requestPage == 1) {
            adapter.setNewData(goods);
        } else {
            adapter.addData(goods);
        }
        adapter.loadMoreComplete();
    }

    /**
     * A failed first page offers retry; a failed later page ends paging until a refresh.
     */
    @Override
    public void showError(Throwable throwable) {
        // throwable is null only when showGoods reports a failed status whose message it has
        // already shown.
        if (throwable != null) {
            super.showError(throwable);
        }
        swipeToLoadLayout.setRefreshing(false);
        // The choice depends on whether any goods are shown, not on which page failed. A failed
        // refresh over an existing list ends load-more with a pull-to-refresh hint instead of
        // hiding the list.
        if (adapter.getData().isEmpty()) {
            loadStatusView.showError();
        } else {
            adapter.loadMoreEnd("加载失败，下拉刷新重试");
        }
    }

    /**
     * The numeric id is turned into a string for the detail bean.
     */
    private void openGoods(MGoodsData goods) {
        if (goods != null) {
            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
            bean.setId(goods.getId() + "");
            bean.setGoodsName(goods.getTitle());
            bean.setImage(goods.getPic());
            GoodsDetailRouter.openGoodsDetail(getActivity(), bean, null);
        }
    }

    /**
     * Static, so the adapter holds no reference to the fragment.
     */
    private static class GoodsAdapter extends BaseQuickAdapter<MGoodsData, BaseViewHolder> {

        GoodsAdapter() {
            super(R.layout.layout_cell_things_goods, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MGoodsData item) {
            ((TextView) helper.getView(R.id.tv_goods_name)).setText(item.getTitle());
            ((TextView) helper.getView(R.id.tv_goods_coupon)).setText(String.format("券 %s元", item.getQuanJine()));
            ((TextView) helper.getView(R.id.tv_goods_sold)).setText(String.format("已售%s件", item.getXiaoliang()));
            ImageLoader.getInstance(mContext).loadRounded(item.getPic(), helper.getView(R.id.img_goods), 4);
        }
    }
}
