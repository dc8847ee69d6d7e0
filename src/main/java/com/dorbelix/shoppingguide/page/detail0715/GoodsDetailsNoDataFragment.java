/*
 * Shows a two-column grid of recommended goods and a button that finishes the tracked activities
 * and opens IndexActivity. initViews sizes the status-bar spacer, wires the button, builds the
 * staggered list and asks NoDataPresenter for the first page. Results come back through
 * showRecommendData and showMoreRecommendData. Scrolling to the end while idle requests the next
 * page, and the adapter's load state, read by the scroll listener and written by the callbacks,
 * keeps requests from stacking. Item clicks log a click event and then open either a jump target
 * or a goods detail.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.AppManager;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.dorbelix.shoppingguide.page.detail0715.contract.NoDataContract;
import com.dorbelix.shoppingguide.page.detail0715.presenter.NoDataPresenter;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dorbelix.shoppingguide.util.stat.track.event.EventBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GoodsDetailsNoDataFragment extends BaseMvpFragment implements NoDataContract.NoDataView {

    @Bind(R.id.view_top_bar_fix)
    View view_top_bar_fix;
    @Bind(R.id.recycler_rec_no_data)
    RecyclerView recyclerRecNoData;
    @Bind(R.id.linear_detail_no_date_top_home)
    LinearLayout linearDetailNoDateTopHome;

    /**
     * Both result callbacks dereference this adapter, so they rely on initViews having run first.
     */
    private RecNoDataRecommendAdapter adapter;
    /**
     * Kept as a field so the scroll listener can read visible positions and the item count.
     */
    private StaggeredGridLayoutManager layoutManager;
    private List<MGoodsData> goodsList = new ArrayList<>();

    @Override
    protected BasePresenter initPresenter() {
        return createNoDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_no_data;
    }

    /**
     * The arguments are an empty Bundle, and the fragment reads nothing from them.
     */
    public static GoodsDetailsNoDataFragment newInstance() {
        Bundle args = new Bundle();
        GoodsDetailsNoDataFragment fragment = new GoodsDetailsNoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments(Bundle args) {
    }


    /**
     * initPresenter returns this object, and getPresenter() is later cast to NoDataPresenter, so
     * an override must still return a NoDataPresenter.
     */
    protected NoDataPresenter createNoDataPresenter() {
        return new NoDataPresenter();
    }

    @Override
    protected void initViews(View view) {

        int statusHeight = DensityUtils.getStatusBarHeight();
        // The cast assumes the spacer's parent is a RelativeLayout; any other parent throws
        // ClassCastException here. The spacer then takes exactly the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_top_bar_fix.getLayoutParams();
        layoutParams.height = statusHeight; //设置当前控件布局的高度
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;//设置当前控件布局的宽度
        view_top_bar_fix.setLayoutParams(layoutParams);

        linearDetailNoDateTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked activities are finished through AppManager before IndexActivity starts,
                // and the bean and the INTENT_FROM_TYPE extra travel in the Intent for
                // IndexActivity to read.
                AppManager.getInstance().finishAllActivity();
                IntentDataBean intentBean = new IntentDataBean();
                intentBean.setUrl("HomePage");
                intentBean.setType(-1);
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intentBean", intentBean);
                intent.putExtras(bundle);
                intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        //===== 无数据推荐数据
        recyclerRecNoData.setHasFixedSize(true);
        // The span count of 2 must match the two-slot array passed to findLastVisibleItemPositions
        // and the two-value Math.max in the scroll listener. Changing only the count would make
        // that call reject the array or make the max ignore a column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerRecNoData.setLayoutManager(layoutManager);
        int spaceItemWidth = 8;
        HomePickSpaceItemDecoration spaceItemDecoration = new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), spaceItemWidth);
        recyclerRecNoData.addItemDecoration(spaceItemDecoration);
        adapter = new RecNoDataRecommendAdapter(getActivity(), goodsList);
        adapter.setOnItemClickListener(new RecNoDataRecommendAdapter.RecommendItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                MGoodsData goodsInfo = adapter.getItem(pos);
                long gId = goodsInfo.getId();
                //id为-100的条目按跳转配置处理
                if (gId == -100) {
                    JumpBean jumpBean = goodsInfo.getJump();
                    int jumpType = jumpBean.getJump_type();
                    EventBuilder builder = new EventBuilder();
                    builder.setEventType("click");
                    builder.setEventName("发现好货列表");
                    builder.setEventPath("首页/首页顶部分类1");

                    Properties oProperties = new Properties();
                    // For a goods-detail jump the jump value is logged as gid. Other jump types
                    // get their properties from ClickStatUtil.putJumpProperties, whose return
                    // value replaces oProperties.
                    if (jumpType == RouteUtil.JUMP_GOODS_DETAIL) {
                        builder.setContentType("goods");
                        oProperties.put("gid", jumpBean.getJump_value());
                    } else {
                        builder.setContentType("normal");
                        oProperties = ClickStatUtil.putJumpProperties(oProperties, jumpBean);
                    }
                    builder.setProperties(oProperties);
                    ClickStatUtil.onEvent(getActivity().getApplicationContext(), builder.getEventType(), builder.getEventName(), builder.getEventPath(), builder.getContentType(), builder.getProperties());
                    // The from-route is built from the same path and name that were just logged,
                    // so the routed screen and the click event carry one source label.
                    String fromRoute = ClickStatUtil.buildFromStat(false, builder.getEventPath(), builder.getEventName());
                    RouteUtil.route(getActivity(), jumpBean, fromRoute);
                } else {
                    IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
                    // Numbers become strings by concatenation with an empty string; for example,
                    // id 12345 becomes "12345". Coupon value and sales count are converted the
                    // same way.
                    intentBean.setId("" + gId);
                    intentBean.setImage(goodsInfo.getPic());
                    intentBean.setFromType(20011);
                    intentBean.setGoodsName(goodsInfo.getTitle());
                    intentBean.setCoupon_value("" + goodsInfo.getQuanJine());
                    intentBean.setSell_num("" + goodsInfo.getXiaoliang());
                    //详情路由统计
                    EventBuilder builder = new EventBuilder();
                    builder.setEventType("click");
                    builder.setEventName("发现好货列表");
                    builder.setEventPath("首页/首页顶部分类1");
                    Properties oProperties = new Properties();
                    // This branch logs the numeric goods id as gid. No content type is set on this
                    // builder, so onEvent receives whatever getContentType() returns when it was
                    // never set.
                    oProperties.put("gid", gId);
                    builder.setProperties(oProperties);
                    ClickStatUtil.onEvent(getActivity().getApplicationContext(), builder.getEventType(), builder.getEventName(), builder.getEventPath(), builder.getContentType(), builder.getProperties());
                    intentBean.setEventRoute(ClickStatUtil.buildFromStat(false, builder.getEventPath(), builder.getEventName()));
                    GoodsDetailRouter.openGoodsDetail(getActivity(), intentBean, null);
                }
            }
        });
        recyclerRecNoData.setAdapter(adapter);
        recyclerRecNoData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动且到达底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Worked case: with last visible positions [9, 10] in the two columns and 11
                    // items, lastItem is 10, and 10 + 1 == 11, so the bottom counts as reached.
                    int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                    int lastItem = Math.max(lastPositions[0], lastPositions[1]);
                    // When the layout holds exactly one item, the state is set to 2 and no request
                    // is made.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(2);
                    } else {
                        if ((lastItem + 1) == layoutManager.getItemCount()) {
                            // States 0 and 2 block a request. State 0 is set just before
                            // loadMoreRecommendData, so repeated idle events at the bottom send
                            // nothing more until showMoreRecommendData changes the state.
                            if (adapter.getLoadState() != 0 && adapter.getLoadState() != 2) {
                                adapter.setLoadState(1);
                                adapter.setLoadState(0);
                                ((NoDataPresenter) getPresenter()).loadMoreRecommendData(getActivity().getApplicationContext());
                            }
                        }
                    }
                }
            }
        });
        ((NoDataPresenter) getPresenter()).loadRecommendData(getActivity().getApplicationContext());
    }

    @Override
    public void showError(Throwable e) {
        // Only the base class handles the error; the load state and the list are left unchanged.
        super.showError(e);
    }


    @Override
    public void showRecommendData(List<MGoodsData> recData) {
        // A null or empty first page leaves the grid as it was; otherwise refreshData supplies the
        // adapter's contents.
        if (recData != null && !recData.isEmpty()) {
            adapter.refreshData(recData);
        }
    }

    @Override
    public void showMoreRecommendData(List<MGoodsData> recData) {
        // A non-empty page is appended, and state 3 lets the scroll listener request again. A null
        // or empty page sets 2, after which no further page is requested.
        if (recData != null && !recData.isEmpty()) {
            adapter.addData(recData);
            adapter.setLoadState(3);
        } else {
            adapter.setLoadState(2);
        }
    }
}
