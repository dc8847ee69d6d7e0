/*
 * Shows the reviews for one goods id inside GoodsDetailActivity as a pull-to-refresh list under a
 * header of keyword tags that collapses to one line or expands. initViews reads the id, builds the
 * list and the header, and asks CommentsPresenter for comments, and pull-to-refresh and retry run
 * the same request. showComments and showError switch the load status view between content, empty
 * and error and stop the refresh spinner. The back button hands control to the parent
 * GoodsDetailsTbFragment through showComments(false).
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.comments.adapter.GoodsCommentsAdapter;
import com.dorbelix.shoppingguide.page.comments.contract.CommentsContract;
import com.dorbelix.shoppingguide.page.comments.presenter.CommentsPresenter;
import com.dorbelix.shoppingguide.page.detail.adapter.vh.CommentsTagFlexBoxAdapter;
import com.dorbelix.shoppingguide.util.MyFlexboxLayoutManager;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.topbar.QMUITopBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

public class GoodsDetailsTbCommentsFragment extends BaseMvpFragment implements CommentsContract.CommentsView {

    /**
     * Set only by parseArguments; if the arguments hold no id it stays null, and requestComments
     * sends that null.
     */
    private String tbId;
    @Bind(R.id.view_top_bar_fix)
    View view_top_bar_fix;
    @Bind(R.id.top_bar)
    QMUITopBar topBar;

    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    //實現SwipeRefreshLayout支持加載更多的開源類
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;

    /**
     * Assigned in onAttach and nulled in onDetach. The layout managers and the header inflation
     * use it as their Context, so those steps need the fragment to be attached.
     */
    private GoodsDetailActivity detailActivity;
    public static String tbIdKey = "tbID";
    private GoodsDetailsTbFragment detailFragment;//商品Fragment

    /* RV子Item ↓*/
    private boolean expanded = false;
    private GoodsCommentsAdapter commentsAdapter;

    /**
     * These header views and tagAdapter are replaced each time initHeaderView runs, so they always
     * refer to the newest header.
     */
    private RecyclerView singleLineRecycler;
    private AppCompatImageButton arrowButton;
    private RecyclerView commentsRecycler;
    private CommentsTagFlexBoxAdapter tagAdapter;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static GoodsDetailsTbCommentsFragment newInstance(String tbId) {
        GoodsDetailsTbCommentsFragment fragment = new GoodsDetailsTbCommentsFragment();
        Bundle args = new Bundle();
        args.putString(tbIdKey, tbId);
        fragment.setArguments(args);
        return fragment;
    }

    protected CommentsPresenter createPresenter() {
        return new CommentsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_comments_list;
    }

    /**
     * The cast makes GoodsDetailActivity the only valid host; any other host throws
     * ClassCastException. Both onAttach overloads set the field, so it is filled whichever one the
     * platform calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detailActivity = (GoodsDetailActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        detailActivity = (GoodsDetailActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detailActivity = null;
    }

    private void parseArguments(Bundle args) {
        if (args != null) {
            this.tbId = args.getString(tbIdKey);
        }
    }

    @Override
    protected void initViews(View view) {
        try {
            // If the parent is not a GoodsDetailsTbFragment the cast throws, the exception is
            // swallowed and detailFragment stays null, so the back button then does nothing.
            detailFragment = (GoodsDetailsTbFragment) getParentFragment();
        } catch (Exception e) {
        }
        int statusHeight = DensityUtils.getStatusBarHeight();
        // Same spacer sizing as on the no-data page: the spacer's parent must be a RelativeLayout,
        // and the height becomes the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_top_bar_fix.getLayoutParams();
        layoutParams.height = statusHeight; //设置当前控件布局的高度
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;//设置当前控件布局的宽度
        view_top_bar_fix.setLayoutParams(layoutParams);
        topBar.setTitle("评价");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailFragment != null) {
                    detailFragment.showComments(false);
                }
            }
        });
        // Parsed here, before the first requestComments below, so the first request already
        // carries tbId.
        parseArguments(getArguments());
        load_status_view.showLoading();
        // Only pull-to-refresh is active on the outer layout; each response marks the list's end
        // itself.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(() -> requestComments());
        load_status_view.setRetryClickListener(view1 -> requestComments());
        // The adapter starts with no data, and the header is added before the adapter is set on
        // swipeTarget.
        commentsAdapter = new GoodsCommentsAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(detailActivity));
        initHeaderView();
        swipeTarget.setAdapter(commentsAdapter);
        requestComments();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(detailActivity).inflate(R.layout.header_goods_coments, null);
        commentsAdapter.addHeaderView(headerView);
        commentsAdapter.setOnLoadMoreListener(() -> {}, swipeTarget);

        singleLineRecycler = (RecyclerView) headerView.findViewById(R.id.rv_single_line_comments);
        commentsRecycler = (RecyclerView) headerView.findViewById(R.id.rv_comments);
        arrowButton = (AppCompatImageButton) headerView.findViewById(R.id.btn_arrow);
        arrowButton.setOnClickListener(v -> {
            expanded = !expanded;
            updateArrowState();
        });
        // Applies the current expanded flag, so a header rebuilt by showComments keeps the
        // collapsed or expanded choice.
        updateArrowState();

        final MyFlexboxLayoutManager headerManager = new MyFlexboxLayoutManager(detailActivity);
        headerManager.setFlexDirection(FlexDirection.ROW);
        headerManager.setFlexWrap(FlexWrap.WRAP);
        headerManager.setJustifyContent(JustifyContent.FLEX_START);

        // Each RecyclerView needs its own LayoutManager because one manager cannot be attached to
        // two RecyclerViews; both use the same wrapping row settings.
        final MyFlexboxLayoutManager headerManager2 = new MyFlexboxLayoutManager(detailActivity);
        headerManager2.setFlexDirection(FlexDirection.ROW);
        headerManager2.setFlexWrap(FlexWrap.WRAP);
        headerManager2.setJustifyContent(JustifyContent.FLEX_START);

        commentsRecycler.setLayoutManager(headerManager2);
        singleLineRecycler.setLayoutManager(headerManager);

        tagAdapter = new CommentsTagFlexBoxAdapter(null);
        // One tag adapter feeds both lists, so a single setNewData updates the one-line view and
        // the expanded view together; updateArrowState decides which one is visible.
        commentsRecycler.setAdapter(tagAdapter);
        singleLineRecycler.setAdapter(tagAdapter);

    }

    /**
     * Sends the host activity and tbId to the presenter; results arrive through showComments or
     * showError.
     */
    private void requestComments() {
        ((CommentsPresenter) getPresenter()).requestComments(getActivity(), tbId);
    }

    @Override
    public void showComments(GoodsDCommentsResponse data) {
        // showContent runs first, and showEmpty below replaces it when there are no comments.
        load_status_view.showContent();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (data.getKeywords() != null && !data.getKeywords().isEmpty()) {
            // A header removed by an earlier response without keywords is rebuilt here before the
            // keywords are set; otherwise tagAdapter would still feed the detached header.
            if (commentsAdapter.getHeaderLayoutCount() == 0) {
                initHeaderView();
            }
            tagAdapter.setNewData(data.getKeywords());
        } else {
            commentsAdapter.removeAllHeaderView();
        }
        if (data.getComments() != null && !data.getComments().isEmpty()) {
            commentsAdapter.setNewData(data.getComments());
            // Each response replaces the whole list and is marked as the end at once, with the
            // no-more-comments message.
            commentsAdapter.loadMoreEnd("没有更多评论了");
        } else {
            load_status_view.showEmpty();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        // The retry button of the error state reruns the request.
        load_status_view.showError();
        // Stops the spinner when the failure came from pull-to-refresh; a request started from
        // initViews or retry has no spinner to stop.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void updateArrowState() {
        // Collapsed shows the one-line tag list with a down arrow; expanded shows the full
        // wrapping list with an up arrow.
        if (!expanded) {
            singleLineRecycler.setVisibility(View.VISIBLE);
            commentsRecycler.setVisibility(View.GONE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_down);
        } else {
            singleLineRecycler.setVisibility(View.GONE);
            commentsRecycler.setVisibility(View.VISIBLE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_up);
        }
    }

}
