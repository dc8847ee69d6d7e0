/*
 * Shows the comments for one item id, with a header of keyword tags that switches between a
 * collapsed list and an expanded list. initViews reads the id, shows the loading state, points
 * both pull-to-refresh and retry at loadComments, builds the adapter and header, and then sends
 * the first request. The presenter answers through showComments or showError, and both stop the
 * refresh spinner. showComments rebuilds or removes the header depending on whether keywords came
 * back, and the expanded flag is shared between the arrow button and updateTagsVisibility.
 */
package com.dorbelix.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.comments.adapter.GoodsCommentsAdapter;
import com.dorbelix.shoppingguide.page.comments.contract.CommentsContract.CommentsView;
import com.dorbelix.shoppingguide.page.comments.presenter.CommentsPresenter;
import com.dorbelix.shoppingguide.page.detail.adapter.vh.CommentsTagFlexBoxAdapter;
import com.dorbelix.shoppingguide.util.MyFlexboxLayoutManager;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

/**
 * 商品评论页
 */

public class FragmentComments extends BaseMvpFragment implements CommentsView {
    /**
     * Key under which newInstance stores the id and loadArguments reads it back.
     */
    public static String argTbId = "tbID";

    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;


    private boolean expanded = false;
    private String tbId;
    private GoodsCommentsAdapter commentsAdapter;
    private CommentsTagFlexBoxAdapter tagAdapter;
    /**
     * Set in onAttach and set back to null in onDetach. Both onAttach overloads cast the host, so
     * attaching to any other activity throws ClassCastException.
     */
    private GoodsDetailsCommentsActivity activity;

    private AppCompatImageButton arrowButton;
    private RecyclerView singleLineComments, commentsList;


    @Override
    protected BasePresenter createPresenter() {
        // loadComments casts getPresenter() to CommentsPresenter, so an override of
        // createCommentsPresenter must still return one.
        return createCommentsPresenter();
    }

    protected CommentsPresenter createCommentsPresenter() {
        return new CommentsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_goods_details_comments_list;
    }

    /**
     * The id travels in the arguments bundle and is read back only in initViews.
     */
    public static FragmentComments newInstance(String tbId) {
        FragmentComments fragment = new FragmentComments();
        Bundle args = new Bundle();
        args.putString(argTbId, tbId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GoodsDetailsCommentsActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GoodsDetailsCommentsActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * With null arguments tbId stays null, and the request is still sent with that null id.
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            tbId = arguments.getString(argTbId);
        }
    }

    @Override
    protected void initViews(View view) {
        loadArguments(getArguments());
        // Loading is shown before the first request; showComments or showError later replaces it.
        load_status_view.showLoading();
        // Pull-up loading is turned off, so the only way to fetch again is refresh or retry, and
        // each one reloads the whole list.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        swipeToLoadLayout.setOnRefreshListener(() -> loadComments());
        load_status_view.setRetryClickListener(v -> loadComments());

        // The adapter starts with no data, and showComments fills it through setNewData.
        commentsAdapter = new GoodsCommentsAdapter(null);


        swipeTarget.setLayoutManager(new LinearLayoutManager(activity));

        // The header is added before setAdapter, so it is already in place when the list first
        // lays out.
        initHeaderView();

        swipeTarget.setAdapter(commentsAdapter);


        loadComments();
    }

    private void initHeaderView() {

        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_goods_coments, null);
        commentsAdapter.addHeaderView(headerView);
        // The listener body is empty, so reaching the bottom loads nothing more; showComments then
        // calls loadMoreEnd on this adapter.
        commentsAdapter.setOnLoadMoreListener(() -> {
        }, swipeTarget);
        singleLineComments = (RecyclerView) headerView.findViewById(R.id.rv_single_line_comments);
        commentsList = (RecyclerView) headerView.findViewById(R.id.rv_comments);
        arrowButton = (AppCompatImageButton) headerView.findViewById(R.id.btn_arrow);

        // Each tap flips expanded and applies it again: collapsed shows the single-line list,
        // expanded shows the full list.
        arrowButton.setOnClickListener(v -> {
            expanded = !expanded;
            updateTagsVisibility();
        });


        // Applies the current flag to the new header. A header rebuilt by showComments keeps the
        // expanded state from before.
        updateTagsVisibility();

        // Each list gets its own FlexboxLayoutManager, because a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        MyFlexboxLayoutManager manager = new MyFlexboxLayoutManager(activity);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);

        MyFlexboxLayoutManager manager2 = new MyFlexboxLayoutManager(activity);
        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setFlexWrap(FlexWrap.WRAP);
        manager2.setJustifyContent(JustifyContent.FLEX_START);
        commentsList.setLayoutManager(manager2);
        singleLineComments.setLayoutManager(manager);

        // One adapter feeds both tag lists, so a single setNewData fills the collapsed list and
        // the expanded list together.
        tagAdapter = new CommentsTagFlexBoxAdapter(null);
        commentsList.setAdapter(tagAdapter);
        singleLineComments.setAdapter(tagAdapter);
    }


    private void loadComments() {
        ((CommentsPresenter) getPresenter()).requestComments(getActivity(), tbId);
    }

    @Override
    public void showComments(GoodsDCommentsResponse responseBean) {
        // load status view
        load_status_view.showContent();
        // refresh layout
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }


        // Example: the first response has no keywords, so the header is removed. A later refresh
        // that has keywords finds a header count of 0, so it builds a new header and a new
        // tagAdapter before setting the tags.
        if (responseBean.getKeywords() != null && !responseBean.getKeywords().isEmpty()) {
            if (commentsAdapter.getHeaderLayoutCount() == 0) {
                initHeaderView();
            }
            tagAdapter.setNewData(responseBean.getKeywords());
        } else {
            commentsAdapter.removeAllHeaderView();
        }

        // adapter
        if (responseBean.getComments() == null || responseBean.getComments().isEmpty()) {
            // showEmpty replaces the content state shown above. The adapter keeps whatever rows an
            // earlier response gave it.
            load_status_view.showEmpty();
        } else {
            this.commentsAdapter.setNewData(responseBean.getComments());
            // Marks the list as complete after each successful load, with the given end text.
            commentsAdapter.loadMoreEnd("没有更多评论了");

        }
    }

    /**
     * The arrow points down while the list is collapsed and up while it is expanded, matching the
     * list that is visible.
     */
    private void updateTagsVisibility() {
        if (!expanded) {
            singleLineComments.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.GONE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_down);
        } else {
            singleLineComments.setVisibility(View.GONE);
            commentsList.setVisibility(View.VISIBLE);
            arrowButton.setImageResource(R.drawable.view_arrow_black_up);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        // The retry button of the error state reruns the request.
        load_status_view.showError();
        // This is the same spinner reset as in showComments, so a failed refresh does not leave
        // the spinner running.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

}
