/*
 * Shows the question list for one item id and reuses the comments list layout. initViews reads the
 * id, shows the loading state, points both pull-to-refresh and retry at loadQuestions, sets the
 * adapter, sends child-view clicks to the host activity, and then sends the first request. The
 * presenter answers through showQuestions or showError, and both stop the refresh spinner.
 */
package com.dorbelix.shoppingguide.page.comments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.comments.adapter.GoodsQEListAdapter;
import com.dorbelix.shoppingguide.page.comments.contract.QuestionListContract.QuestionListView;
import com.dorbelix.shoppingguide.page.comments.presenter.QuestionListPresenter;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

/**
 * 问答列表
 */

public class FragmentGoodsQuestionList extends BaseMvpFragment implements QuestionListView {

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

    private String tbId;
    private GoodsQEListAdapter qeAdapter;
    /**
     * Both onAttach overloads cast the host, so only a GoodsDetailsCommentsActivity can host this
     * fragment. onDetach sets this field back to null.
     */
    private GoodsDetailsCommentsActivity activity;

    @Override
    protected BasePresenter createPresenter() {
        // loadQuestions casts the presenter to QuestionListPresenter, so an override of
        // createQuestionPresenter must still return one.
        return createQuestionPresenter();
    }

    public static FragmentGoodsQuestionList newInstance(String tbId) {
        FragmentGoodsQuestionList fragment = new FragmentGoodsQuestionList();
        Bundle args = new Bundle();
        args.putString(argTbId, tbId);
        fragment.setArguments(args);
        return fragment;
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

    protected QuestionListPresenter createQuestionPresenter() {
        return new QuestionListPresenter();
    }

    @Override
    protected int getLayoutId() {
        // This is the same layout that FragmentComments uses, which is why the binder finds the
        // same three ids.
        return R.layout.frament_goods_details_comments_list;
    }

    @Override
    protected void initViews(View view) {
        loadArguments(getArguments());
        load_status_view.showLoading();
        // Pull-up loading is off, so refresh and retry both reload the whole list.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        swipeToLoadLayout.setOnRefreshListener(() -> loadQuestions());
        load_status_view.setRetryClickListener(v -> loadQuestions());

        qeAdapter = new GoodsQEListAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(activity));

        swipeTarget.setAdapter(qeAdapter);

        // A click on any child view of any row calls the host's onQuestionClick, and the row
        // position is not passed on.
        qeAdapter.setOnItemChildClickListener((adapter, childView, position) -> activity.onQuestionClick());

        // The first request is sent only after the adapter and listeners are in place, so the
        // response can be shown straight away.
        loadQuestions();
    }


    /**
     * The host activity is passed as the request context. onDetach sets it to null.
     */
    private void loadQuestions() {
        ((QuestionListPresenter) getPresenter()).requestQuestions(activity, tbId);
    }

    @Override
    public void showQuestions(GoodsDCommentsResponse responseBean) {
        // Content is shown first; an empty result then switches the state to empty.
        load_status_view.showContent();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (responseBean.getComments() == null || responseBean.getComments().isEmpty()) {
            // On an empty result the adapter keeps the rows from the previous response.
            load_status_view.showEmpty();
        } else {
            qeAdapter.setNewData(responseBean.getComments());
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        // The error state's retry button calls loadQuestions, which sends the request again.
        load_status_view.showError();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

}
