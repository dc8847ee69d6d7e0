/*
 * Shows one brand category list: a header image loaded from a URL, a background recycler and a
 * pull-to-refresh list, with loading done by a BrandListPresenterImpl that reads its inputs and
 * views through the getters. newInstance packs the page id, name, two string parameters, index,
 * image URL and source tag into the arguments. initViews unpacks them, loads the header image and
 * starts the first load, which runs only while the fragment is visible and prepared and its list
 * has no adapter. Pull to refresh and the retry button reload with their own refresh modes, and a
 * shimmering skeleton covers the status view while loading.
 */
package com.dorbelix.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.brand.presenter.BrandListPresenter;
import com.dorbelix.shoppingguide.page.brand.presenter.BrandListPresenterImpl;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

public class BrandCategoryListFragment extends
        BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, BrandListView {

    private BrandListPresenter presenter;

    /**
     * pageIndex starts at 0 here, but initViews falls back to 1 when the argument is missing.
     */
    private int pageId, pageIndex = 0;
    private String pageName, pageFromStat, strParam1, strParam2, pageUrl;

    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    /************ 下拉刷新 相关 **************/
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    private SkeletonScreen skeletonScreen;

    /**
     * 获取实例
     */
    public static BrandCategoryListFragment newInstance(int pageId, String pageName, String strParam1, String strParam2, int pageIndex, String pageUrl, String pageFromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        // The two string parameters and the source tag are stored with putSerializable but read
        // back with getString, which works because the stored values are Strings.
        args.putSerializable("PAGE_STR_PARAM1", strParam1);
        args.putSerializable("PAGE_STR_PARAM2", strParam2);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", pageFromStat);
        args.putString("page_url", pageUrl);
        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initViews() {
        initRetry();
        // Missing arguments fall back to -1 for the page id, 1 for the index and null for the
        // strings.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        strParam1 = getArguments().getString("PAGE_STR_PARAM1");
        strParam2 = getArguments().getString("PAGE_STR_PARAM2");
        // The source tag is built from pageIndex plus one as text, e.g. index 0 gives "1".
        pageFromStat = ClickStatUtil.buildFromStat(false, getArguments().getString
                ("page_from_stat"), (pageIndex + 1) + "");
        pageUrl=getArguments().getString("page_url");
        // Glide shows icon_brand_item_bac1 in the header until the image at pageUrl arrives.
        Glide.with(getActivity())
                .load(pageUrl)
                .placeholder(R.drawable.icon_brand_item_bac1)
                .into(img_brand_bac);

        // isPrepared must be set before loadData, which returns early without it; the refresh
        // listener is attached only after the first load has been started.
        isPrepared = true;
        loadData();


        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Arguments are reread only if the view exists and pageName is still null.
        if (isViewCreated && pageName == null) {
            pageId = getArguments().getInt("page_id", -1);
            pageName = getArguments().getString("page_name");
            strParam1 = getArguments().getString("PAGE_STR_PARAM1");
            strParam2 = getArguments().getString("PAGE_STR_PARAM2");
            pageIndex = getArguments().getInt("page_index", 1);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void loadData() {
        // The first load runs only when both the visibility flag and isPrepared are true and an
        // activity is attached; once the list has an adapter, later calls do nothing, and any
        // exception thrown while starting the load is ignored.
        if (isUserVisible && isPrepared) {
            try {
                if (recyclerList.getAdapter() == null) {
                    if (activity != null) {
                        // The adapter is set up before the first request, which uses
                        // REFRESH_FIRST.
                        presenter.initAdapter();
                        presenter.loadData(BrandListPresenterImpl.REFRESH_FIRST);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
            // Pull to refresh reloads with REFRESH_PULL, a mode separate from the first load and
            // the retry.
            presenter.loadData(BrandListPresenterImpl.REFRESH_PULL);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }
    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getStrParam1() {
        return strParam1;
    }

    @Override
    public String getStrParam2() {
        return strParam2;
    }

    @Override
    public String getPageFromStat() {
        return pageFromStat;
    }

    @Override
    public ImageView getBrandBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandBackgroundRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void showLoading(String msg) {
        // The previous skeleton is hidden before its reference is replaced; the new one covers
        // loadStatusView with a shimmer lasting 1000 ms at a 30 degree angle.
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_brand_1)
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
        if (skeletonScreen!=null){
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        // The skeleton is hidden first so the error state shows once it is gone.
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
    public void initRetry() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads with REFRESH_RETRY and does not set up the adapter again.
                    presenter.loadData(BrandListPresenterImpl.REFRESH_RETRY);
                }
            });
        }
    }
}
