/*
 * Shows a paged, pull-to-refresh list of the user's fans, either by category (all, direct,
 * indirect) or for one agent, chosen by the fragment arguments. initViews reads those arguments,
 * shows a skeleton placeholder, wires refresh, retry and load-more, and sends the first request
 * through the presenter. The presenter calls back into showFansResponse, showFansList or
 * showError. These hide the placeholder, stop the refresh spinner and either replace or append
 * rows. The page counter and refreshing flag are shared by these callbacks and the listeners:
 * refresh resets both, load-more clears refreshing, and the result callbacks advance the page.
 */
package com.dorbelix.shoppingguide.page.personal.fans.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.personal.fans.FansChildActivity;
import com.dorbelix.shoppingguide.page.personal.fans.adapter.AllFansAdapter;
import com.dorbelix.shoppingguide.page.personal.fans.contract.FansContract;
import com.dorbelix.shoppingguide.page.personal.fans.presenter.FansPresenterImpl;
import com.dorbelix.shoppingguide.page.point.texts.PointHelpTexts;
import com.dorbelix.shoppingguide.widget.dialog.MessageDialog;
import com.dtk.lib_base.entity.UserFansEntity;
import com.dtk.lib_base.entity.UserFansResponse;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Locale;

// 粉丝界面
public class AllFansFragment extends BaseMvpFragment implements FansContract.FansView {

    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.skeleton_root)
    RelativeLayout skeleton_root;
    private SkeletonScreen skeletonScreen;

    /**
     * For every type except TYPE_AGENT, the number is sent to the server as the type parameter,
     * e.g. TYPE_DIRECT becomes "2".
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_DIRECT = 2;
    public static final int TYPE_INDIRECT = 3;
    public static final int TYPE_AGENT = 4;

    public static final String ARG_TYPE = "type";
    public static final String ARG_AGENT_ID = "agentId";
    private int type;
    private String agentId;
    /**
     * Pages count from 1; page holds the number of the next page to request.
     */
    private final int firstPage = 1;
    private int page = firstPage;
    /**
     * True when the next result should replace the rows rather than append; it starts true so the
     * first load sets the list.
     */
    private boolean refreshing = true;

    private AllFansAdapter adapter;
    private AppCompatImageView helpView;
    private AppCompatTextView allCountView, effectiveCountView;

    @Override
    protected BasePresenter createPresenter() {
        return createFansPresenter();
    }

    /**
     * This factory stores no agent id, so agentId reads back as empty, and the presenter sends no
     * agent request for an empty id.
     */
    public static AllFansFragment newInstance(int type) {
        AllFansFragment fragment = new AllFansFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static AllFansFragment newAgentInstance(int type, String agentId) {
        AllFansFragment fragment = new AllFansFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_AGENT_ID, agentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses can override this, but loadData casts the presenter to FansPresenterImpl, so an
     * override must return that type or a subtype.
     */
    protected FansPresenterImpl createFansPresenter() {
        return new FansPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_fans;
    }


    @Override
    protected void initViews(View rootView) {

        // Arguments are read first because type decides both whether a header is added and which
        // request loadData sends.
        readArguments(getArguments());

        // The shimmer placeholder stays over the list until a result or error callback hides it.
        skeletonScreen = Skeleton.bind(skeleton_root)
                .load(R.layout.view_item_skeleton_fans_list)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();

        // 状态
        load_status_view.showLoading();
        // 下拉刷新
        swipeToLoadLayout.setOnRefreshListener(() -> {
            // Showing content first clears any empty or error state so the refreshed rows are
            // visible; refreshData then restarts from page 1.
            load_status_view.showContent();
            refreshData();
        });

        // Retry requests the current page again without resetting page or refreshing.
        load_status_view.setRetryClickListener(view -> loadData());

        // RecyclerView
        adapter = new AllFansAdapter(null);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Clearing refreshing before the request makes the next result go through addData, so the
        // page is appended.
        adapter.setOnLoadMoreListener(() -> {
            refreshing = false;
            loadData();
        }, swipeTarget);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_count_arrow) {
                UserFansEntity fansEntity = (UserFansEntity) this.adapter.getItem(position);
                // Only fans with invitees open the child screen, matching the adapter, which shows
                // the arrow only in that case.
                if (fansEntity != null && fansEntity.getFansNum() > 0) {

                    activity.startActivity(FansChildActivity.createIntent(activity, fansEntity.getNickName(), fansEntity.getId()));
                }
            }
        });


        // Agent lists get no header, so the count views and help icon stay null; the result
        // callback checks for null before writing counts.
        if (type != TYPE_AGENT && adapter.getHeaderLayoutCount() == 0) {
            View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_header_fans, null);
            allCountView = headerView.findViewById(R.id.tv_all);
            helpView = headerView.findViewById(R.id.tv_help);
            helpView.setOnClickListener(v -> showHelpDialog());
            effectiveCountView = headerView.findViewById(R.id.tv_valiad);
            adapter.addHeaderView(headerView);
        }


        swipeTarget.setAdapter(adapter);

        loadData();
    }

    private void readArguments(Bundle bundle){
        if (bundle != null){
            // Missing keys fall back to TYPE_ALL and an empty agentId. With no bundle at all, type
            // stays 0 and is sent as "0", and agentId stays null.
            type = bundle.getInt(ARG_TYPE, TYPE_ALL);
            agentId = bundle.getString(ARG_AGENT_ID, "");
        }
    }

    private void loadData() {
        // Agent lists use the agent endpoint; every other type sends its number as a string, e.g.
        // 3 becomes "3".
        if (type == TYPE_AGENT) {
            ((FansPresenterImpl) getPresenter()).requestAgentFans(getActivity(), page, agentId);
        } else {
            ((FansPresenterImpl) getPresenter()).requestFans(getActivity(), type + "", page);
        }
    }


    private void refreshData() {
        // Setting refreshing before the request makes the reply replace the rows instead of
        // appending.
        refreshing = true;
        page = firstPage;
        loadData();
    }


    // 显示全部
    @Override
    public void showFansResponse(UserFansResponse userFansResponse) {
        skeletonScreen.hide();
        load_status_view.showContent();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (userFansResponse != null) {
            // Any non-null response advances the page, even one with no rows, so the empty-state
            // test below compares against firstPage + 1.
            page++;
            ArrayList<UserFansEntity> fansList = userFansResponse.getFansList();
            if (fansList != null && fansList.size() != 0) {
                if (allCountView != null) {
                    // Counts are written only when the page has rows; an all-count of 25 shows as
                    // 25人.
                    allCountView.setText(String.format(Locale.CHINESE, "%s人", userFansResponse.getAllNum()));
                }

                if (effectiveCountView != null) {
                    effectiveCountView.setText(String.format(Locale.CHINESE, "%s人", userFansResponse.getEffectiveNum()));
                }

                // The first reply after the initial load or a refresh replaces the rows and clears
                // the flag; later pages append.
                if (refreshing) {
                    refreshing = false;
                    adapter.setNewData(fansList);
                } else {
                    adapter.addData(fansList);
                }

                // loadMoreComplete lets the adapter fire the next load-more when the list is
                // scrolled to the end.
                adapter.loadMoreComplete();
            } else {
                // An empty list right after page 1 (page is now 2) means there are no fans at all,
                // so the empty state is shown; an empty later page only ends paging with a footer
                // message.
                if (page == firstPage + 1) {
                    adapter.loadMoreEnd();
                    load_status_view.setEmptyContent(R.drawable.view_ic_status_empty_no_fans, "您还没有自己的粉丝哦~");
                    load_status_view.showEmpty();

                } else {
                    adapter.loadMoreEnd("没有更多粉丝了~");
                }
            }
        } else {
            // A null response did not advance page, so here first-page detection compares against
            // firstPage itself.
            if (page == firstPage) {
                adapter.loadMoreEnd();
                load_status_view.setEmptyContent(R.drawable.view_ic_status_empty_no_fans, "您还没有自己的粉丝哦~");
                load_status_view.showEmpty();

            } else {
                adapter.loadMoreEnd("没有更多粉丝了~");
            }
        }
    }

    // 显示代理
    @Override
    public void showFansList(ArrayList<UserFansEntity> fansEntityArrayList) {
        skeletonScreen.hide();
        load_status_view.showContent();
        // Here page advances before the check, even for a null list, so an empty first page is
        // detected as firstPage + 1.
        page++;
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (fansEntityArrayList != null && fansEntityArrayList.size() != 0) {
            if (refreshing) {
                refreshing = false;
                adapter.setNewData(fansEntityArrayList);
            } else {
                adapter.addData(fansEntityArrayList);
            }
            adapter.loadMoreComplete();
        } else {
            if (page == firstPage + 1) {
                adapter.loadMoreEnd();
                load_status_view.setEmptyContent(R.drawable.view_ic_status_empty_no_fans, "您还没有自己的粉丝哦~");
                load_status_view.showEmpty();

            } else {
                adapter.loadMoreEnd("没有更多粉丝了~");
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // page and refreshing are left unchanged, so the retry button requests the same page and
        // treats it the same way.
        super.showError(throwable);
        skeletonScreen.hide();
        load_status_view.showError();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }


    /**
     * Opened from the header's help icon, this shows the shared invite-statistics note; the
     * positive button dismisses it, and touches outside the dialog are ignored.
     */
    private void showHelpDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("名词解释：");
        builder.setMessage(PointHelpTexts.inviteUserStatsNote);
        builder.setPositiveButton((dialog, which) -> dialog.dismiss());
        MessageDialog msgDialog = builder.create();
        msgDialog.setCanceledOnTouchOutside(false);
        msgDialog.show();
    }


}
