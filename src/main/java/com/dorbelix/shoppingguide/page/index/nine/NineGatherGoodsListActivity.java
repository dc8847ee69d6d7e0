/*
 * Shows a titled goods list with pull-to-refresh, a floating page counter and a back button. The
 * base class calls the hooks here. setupViews reads the title from the intent and wires the
 * refresh, back and retry listeners, and initData starts the first load.
 * GatherGoodsListPresenterImpl does the fetching and reaches the views, intent and disposables
 * through the GatherGoodsListView getters. loadStatusView shows the loading, content, empty or
 * error state when the presenter calls the matching method.
 */
package com.dorbelix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseActivity;
import com.dorbelix.shoppingguide.page.index.nine.presenter.GatherGoodsListPresenter;
import com.dorbelix.shoppingguide.page.index.nine.presenter.GatherGoodsListPresenterImpl;
import com.dtk.lib_base.util.StatusBarUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, GatherGoodsListView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//  下拉刷新
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;//  浮动按钮
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;//  浮动按钮：当前以及总数量
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;//  浮动按钮：当前页数
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;//  浮动按钮：总页数
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;//  浮动按钮：Top


    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    private GatherGoodsListPresenter presenter;

    /**
     * A placeholder until setupViews replaces it with the intent_title extra.
     */
    private String title = "Title";

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsListPresenterImpl(this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPageTag() {
        // Appends the intent_tag extra to "_" to form the page tag. If the extra is absent, string
        // concatenation gives "_null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void initData() {
        // Loads only while the list has no adapter, so running initData again after an adapter is
        // set does not start over. init runs before the first loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        initRetryListener();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity is the click listener. onClick finishes the activity for linear_left_back
        // and ignores any other id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);

        StatusBarUtil.fitStatusBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }


    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposable() {
        // Hands the presenter the CompositeDisposable held by the base activity.
        return disposable;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public Intent getPageIntent() {
        // Exposes the same intent that title and pageTag were read from.
        return intent;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh uses request code 70001, while the first load and the retry button use
        // 70002.
        presenter.loadData(70001);
    }

    @Override
    public void showLoading(String msg) {
        // The null checks make these state calls do nothing when loadStatusView is not bound.
        // Neither msg nor the throwable in showError is shown.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        // Retries with the same code as initData. The null check covers a click
                        // before initPresenter has run.
                        presenter.loadData(70002);
                    }
                }
            });
        }
    }

}
