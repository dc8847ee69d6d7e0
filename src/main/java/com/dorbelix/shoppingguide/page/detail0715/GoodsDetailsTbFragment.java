/*
 * Shows one goods item's details as a single vertical list, with a title bar over it that fades in
 * as the user scrolls. The list's sections come from model objects handed to
 * RecGoodDetailNewAdapter. initViews builds the adapter with empty models, wires the click
 * handlers, then reads the arguments. When a goods bean is present, it asks the presenter for
 * comments, shop, detail pictures, recommendations and, for one origin, other buyers, and fills
 * the header, tag and price models itself. The show* callbacks swap the matching model into the
 * adapter as each answer arrives. A scroll listener drives the title bar's look and which of four
 * tab indicators is highlighted, and tapping an indicator jumps the list to that section's fixed
 * adapter position.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.AppConfigManager;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.comments.GoodsDetailsCommentsActivity;
import com.dorbelix.shoppingguide.page.detail.GoodsSharePosterMakeActivity;
import com.dorbelix.shoppingguide.page.detail.bean.DetailPicBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dorbelix.shoppingguide.page.detail.bean.RecommendHotBean;
import com.dorbelix.shoppingguide.page.detail0715.adapter.RecGoodDetailNewAdapter;
import com.dorbelix.shoppingguide.page.detail0715.contract.GoodsDetailTbContract;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsDetailPicModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsHeaderModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsPriceModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsRecommendModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsShopModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsTagModel;
import com.dorbelix.shoppingguide.page.detail0715.presenter.GoodsDetailTbPresenter;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dorbelix.shoppingguide.widget.popmore.PopMoreHelper;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of GoodsDetailTbContract. The presenter comes from initPresenter and is
 * cast back to GoodsDetailTbPresenter wherever requests are made.
 */
public class GoodsDetailsTbFragment extends BaseMvpFragment implements GoodsDetailTbContract.GoodsDetailView {

    @Bind(R.id.recycler_goods_detail)
    BetterRecyclerView recycler_goods_detail;
    @Bind(R.id.linear_float_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.detail_fg_content)
    FrameLayout detailFgContent;
    @Bind(R.id.relative_goods_detail_top_base)
    RelativeLayout relative_goods_detail_top_base;
    /**
     * Indicator
     */
    @Bind(R.id.linear_detail_indicator1)
    LinearLayout linear_detail_indicator1;
    @Bind(R.id.tv_detail_indicator1)
    TextView tv_detail_indicator1;
    @Bind(R.id.view_detail_indicator1)
    View view_detail_indicator1;
    @Bind(R.id.linear_detail_indicator2)
    LinearLayout linear_detail_indicator2;
    @Bind(R.id.tv_detail_indicator2)
    TextView tv_detail_indicator2;
    @Bind(R.id.view_detail_indicator2)
    View view_detail_indicator2;

    @Bind(R.id.linear_detail_indicator3)
    LinearLayout linear_detail_indicator3;
    @Bind(R.id.tv_detail_indicator3)
    TextView tv_detail_indicator3;
    @Bind(R.id.view_detail_indicator3)
    View view_detail_indicator3;

    /**
     * Divider beside the third indicator, shown or hidden together with it depending on whether
     * detail pictures exist.
     */
    @Bind(R.id.v_detail_indicator3_cut)
    View v_detail_indicator3_cut;

    @Bind(R.id.linear_detail_indicator4)
    LinearLayout linear_detail_indicator4;
    @Bind(R.id.tv_detail_indicator4)
    TextView tv_detail_indicator4;
    @Bind(R.id.view_detail_indicator4)
    View view_detail_indicator4;

    /**
     * Placeholder whose height initViews sets to the status bar height; its alpha always follows
     * the title background.
     */
    @Bind(R.id.view_title_bar_fix)
    View view_title_bar_fix;
    @Bind(R.id.relative_title_back)
    RelativeLayout relative_title_back;
    @Bind(R.id.view_title_left_bac)
    View viewTitleLeftBac;
    @Bind(R.id.image_title_left)
    ImageView imageTitleLeft;
    @Bind(R.id.relative_title_more)
    RelativeLayout relative_title_more;
    @Bind(R.id.view_title_right_bac)
    View viewTitleRightBac;
    @Bind(R.id.image_title_right)
    ImageView imageTitleRight;
    @Bind(R.id.linear_title_bac)
    LinearLayout linearTitleBac;
    @Bind(R.id.view_title_cut_line)
    View viewTitleCutLine;
    /**
     * 商品详情Activity
     */
    private GoodsDetailActivity activity;
    /**
     * Copied from the intent bean and passed on to the share poster screen.
     */
    private String eventRoute;
    //商品ID
    private String goodsId = "";
    private String relationId = "";
    /**
     * Defaults to "dtk" but is replaced by the intent bean's origin when a bean is given. It
     * decides whether the others-buy request is made, and it is passed to the price model, the
     * recommendation request and the share bean.
     */
    private String origin = "dtk";
    /**
     * Source of the goods id and origin used for requests; the more-menu popup also receives it.
     */
    private IntentGoodsDetailBean intentBean;
    /**
     * Set only from the arguments. The comment, question and share handlers read its fields, so
     * they rely on a goods bean having been supplied.
     */
    private GoodsDetailNewBean goodsDetail;

    /**
     * @param intentBean  UI、逻辑相关的参数集合对象
     * @param goodsDetail 需要直接加载的的商品详情bean
     * @return Fragment
     */
    public static GoodsDetailsTbFragment newInstance(IntentGoodsDetailBean intentBean, GoodsDetailNewBean goodsDetail) {
        // Both beans go into the arguments under the keys that loadIntentData reads back, so the
        // keys must match in both places; loadIntentData tolerates either bean being null.
        GoodsDetailsTbFragment goodsDetailsTbFragment = new GoodsDetailsTbFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentBean", intentBean);
        bundle.putSerializable("intent_data_goods_detail", goodsDetail);
        goodsDetailsTbFragment.setArguments(bundle);
        return goodsDetailsTbFragment;
    }

    /**
     * Created once in initAdapterAndListeners; later code pushes new models into it rather than
     * replacing it.
     */
    private RecGoodDetailNewAdapter adapter;

    /**
     * True while the inline comments container is visible; showComments keeps it in step.
     */
    private boolean commentsShown = false;
    /**
     * These models start as empty placeholders so the adapter can be built before any data
     * arrives. bindGoodsDetail and the show* methods swap in filled ones.
     */
    private GoodsHeaderModel goodsHeaderModel;
    private GoodsTagModel tagModel;
    private GoodsPriceModel priceModel;
    private GoodsShopModel shopModel;
    private CommentIntroResponse commentIntro;
    private GoodsRecommendModel recommendModel;
    private GoodsDetailPicModel detailPicModel;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Starts as the same empty list given to detailPicModel, then is replaced by whatever
     * showDetailPics receives. selectIndicator reads its size to show or hide the third tab.
     */
    private List<DetailPicBean> detailPics;

    /**
     * Returns whether the comments area was open before the call, so a caller can tell whether
     * this call closed something.
     */
    public boolean hideCommentsIfShown() {
        boolean wasShown = commentsShown;
        if (commentsShown) {
            showComments(false);
        }
        return wasShown;
    }

    /**
     * Showing puts a fresh comments fragment for the current goods id into detail_fg_content each
     * time. Hiding only sets the container GONE and leaves the child fragment in place.
     * commitAllowingStateLoss lets the transaction run even after the state has been saved, at the
     * cost that it may not be restored.
     */
    public void showComments(boolean commentsShown) {
        this.commentsShown = commentsShown;
        if (commentsShown) {
            detailFgContent.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(R.id.detail_fg_content,
                    GoodsDetailsTbCommentsFragment.newInstance(goodsDetail.getGoods_id())).commitAllowingStateLoss();
        } else {
            detailFgContent.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once the views are bound; it sets up the title bar, the adapter and the listeners
     * before loading the arguments.
     */
    @Override
    protected void initViews(View view) {
        //查找商品详情Activity
        if (getActivity() instanceof GoodsDetailActivity) {
            activity = (GoodsDetailActivity) getActivity();
        }

        //状态栏高度占位
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The cast requires the placeholder to sit in a RelativeLayout. Its height becomes the
        // status bar height so the title content starts below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_title_bar_fix.getLayoutParams();
        layoutParams.height = statusBarHeight;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view_title_bar_fix.setLayoutParams(layoutParams);

        //-----------------------标题栏按钮事件-----------------------
        //标题栏：返回
        relative_title_back.setOnClickListener(v -> getActivity().finish());
        //标题栏：更多
        relative_title_more.setOnClickListener(v -> PopMoreHelper.show(getActivity(), intentBean, relative_title_more));

        // The adapter must exist before loadIntentData runs, because bindGoodsDetail pushes models
        // into it straight away.
        initAdapterAndListeners();
        Bundle intentBundle = getArguments();
        loadIntentData(intentBundle);
    }

    /**
     * Builds the placeholder models and the adapter, attaches the adapter's click callbacks, sets
     * up the list and its scroll listener, and wires the four indicator tabs.
     */
    private void initAdapterAndListeners() {
        goodsHeaderModel = new GoodsHeaderModel();
        tagModel = new GoodsTagModel();
        priceModel = new GoodsPriceModel();
        shopModel = new GoodsShopModel();
        commentIntro = new CommentIntroResponse();
        detailPicModel = new GoodsDetailPicModel();
        detailPics = new ArrayList<>();
        // detailPics and the picture model share one list object until showDetailPics replaces the
        // field.
        detailPicModel.setDetailPics(detailPics);
        recommendModel = new GoodsRecommendModel();
        adapter = new RecGoodDetailNewAdapter(getActivity(), goodsHeaderModel, tagModel, priceModel, shopModel, commentIntro,
                detailPicModel, recommendModel);
        // Opens the inline comments panel only when the goods id is non-empty.
        adapter.setOnCommentClickListener(() -> {
            if (!TextUtils.isEmpty(goodsDetail.getGoods_id())) {
                showComments(true);
            }
        });
        // The question entry opens the separate comments screen on tab 1 instead of the inline
        // panel.
        adapter.setOnQuestionClickListener(() -> startActivity(GoodsDetailsCommentsActivity.createIntent(getActivity(),
                goodsDetail.getGoods_id()).putExtra(GoodsDetailsCommentsActivity.EXTRA_TAB, 1)));
        /**
         * 购买
         */
        adapter.setOnBuyClickListener(new RecGoodDetailNewAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick() {
                // The host activity handles buying; if the fragment sits in any other activity,
                // the tap does nothing.
                if (null != activity) {
                    activity.handleBuyClick("btn_click_coupon_buy");
                }
            }
        });

        // 分享：海报页需要完整的商品信息
        adapter.setOnShareClickListener(v -> {
            // Copies the displayed goods fields into a share bean, along with the origin and event
            // route, and opens the poster screen with it.
            GoodsShareBean share = new GoodsShareBean();
            share.setId(goodsDetail.getId());
            share.setGoods_id(goodsDetail.getGoods_id());
            share.setTitle(goodsDetail.getTitle());
            share.setPrice(goodsDetail.getPrice());
            share.setOriginal_price(goodsDetail.getOriginal_price());
            share.setQuan_price(goodsDetail.getQuan_price());
            share.setGoods_price_text(goodsDetail.getGoods_price_text());
            share.setGoods_price_type(goodsDetail.getGoods_price_type());
            share.setIs_tmall(goodsDetail.getIs_tmall());
            // The end time is parsed as a number and truncated to long, e.g. "1600000000" becomes
            // 1600000000L.
            share.setGoods_end_time((long) NumberUtil.toDouble(goodsDetail.getGoods_end_time()));
            share.setPic_list(goodsDetail.getPic_list());
            share.setOrigin(origin);
            share.setEventRoute(eventRoute);
            startActivity(GoodsSharePosterMakeActivity.newIntent(getActivity(), share));
        });

        /**
         * 特权专享
         */
        adapter.setOnPrivilegeClickListener(new RecGoodDetailNewAdapter.OnPrivilegeClickListener() {
            @Override
            public void onPrivilegeClick() {
                // The page address is read from the app config at tap time, so a later config
                // change applies on the next tap.
                IntentDataBean webBean = new IntentDataBean();
                webBean.setUrl(AppConfigManager.getInstance().getPrivilegeUrl());
                webBean.setTitle("权益特权");
                WebRouter.openWebPage(getActivity(),
                        true, null, webBean);
            }
        });

        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a full relayout for them.
        recycler_goods_detail.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycler_goods_detail.setLayoutManager(layoutManager);
        recycler_goods_detail.setAdapter(adapter);

        // Every scroll event refreshes both the title bar and the highlighted tab from the layout
        // manager's current first visible item.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleBar(dy);
                syncIndicator(dy);
            }
        };
        // Registered through attachScrollListener, so it is never added twice.
        attachScrollListener();

        // Jump offset of the status bar height plus 48 dp: a target item's top is placed that far
        // below the list's top edge, beneath the title area.
        int titleOffset = DensityUtils.getStatusBarHeight() + DensityUtils.dpToPx(48.0);

        // Indicator 1 jumps to the top without detaching the listener, so the scroll callbacks
        // that follow recompute the selection.
        linear_detail_indicator1.setOnClickListener(v -> {
            selectIndicator(0);
            recycler_goods_detail.stopScroll();
            layoutManager.scrollToPositionWithOffset(0, 0);
        });

        // Positions 4 and 5 are the fixed adapter positions that selectIndicator maps to
        // indicators 2 and 3. The listener is detached during the jump so syncIndicator cannot
        // override the chosen tab. After 200 ms it is reattached, and updateTitleBar(1) refreshes
        // the bar for the new position.
        linear_detail_indicator2.setOnClickListener(v -> {
            recycler_goods_detail.stopScroll();
            selectIndicator(4);
            detachScrollListener();
            layoutManager.scrollToPositionWithOffset(4, titleOffset);
            recycler_goods_detail.postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             attachScrollListener();
                             updateTitleBar(1);
                         }
                     },
                    200);
        });

        linear_detail_indicator3.setOnClickListener(v -> {
            recycler_goods_detail.stopScroll();
            selectIndicator(5);
            detachScrollListener();
            layoutManager.scrollToPositionWithOffset(5, titleOffset);
            recycler_goods_detail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachScrollListener();
                    updateTitleBar(1);
                }
            }, 200);
        });

        linear_detail_indicator4.setOnClickListener(v -> {
            recycler_goods_detail.stopScroll();
            // The fourth section starts right after the detail pictures. With 3 pictures the index
            // is 3 + 6 = 9, which is the first position selectIndicator assigns to indicator 4.
            int index = adapter.getDetailPicList().size() + 6;
            selectIndicator(index);
            detachScrollListener();
            layoutManager.scrollToPositionWithOffset(index, titleOffset);
            // Refreshes the title bar right after the jump; the opacity still comes from
            // computeScrollOffset, and dy only affects the icon choice.
            updateTitleBar(600 + 10);
            recycler_goods_detail.postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      attachScrollListener();
                                                      updateTitleBar(1);
                                                  }
                                              },
                    200);
        });

        // The tabs start unclickable; updateTitleBar enables them only once the title bar is more
        // than 30% opaque.
        linear_detail_indicator1.setClickable(false);
        linear_detail_indicator2.setClickable(false);
        linear_detail_indicator3.setClickable(false);
        linear_detail_indicator4.setClickable(false);
    }

    private LinearLayoutManager layoutManager;

    /**
     * Last measured height of adapter item 0. It stays 0 until item 0 has been the first visible
     * item at least once.
     */
    private int itemHeight = 0;

    /**
     * Removing before adding keeps the listener registered at most once, since RecyclerView calls
     * every added listener, duplicates included.
     */
    private void attachScrollListener() {
        try {
            recycler_goods_detail.removeOnScrollListener(scrollListener);
            recycler_goods_detail.addOnScrollListener(scrollListener);
        } catch (Exception e) {

        }
    }

    private void detachScrollListener() {
        try {
            recycler_goods_detail.removeOnScrollListener(scrollListener);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the first fully visible item as the anchor, and falls back to the first partly visible
     * one when none is fully visible, e.g. a tall item filling the screen. The chosen tab depends
     * only on that anchor, not on the sign of dy.
     */
    private void syncIndicator(int dy) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int firstItemCompletely = layoutManager.findFirstCompletelyVisibleItemPosition();
        int anchorPos;
        if (firstItemCompletely != RecyclerView.NO_POSITION) {
            anchorPos = firstItemCompletely;
        } else {
            anchorPos = firstItem;
        }

        if (dy > 0) {
            selectIndicator(anchorPos);
        } else if (dy < 0) {
            selectIndicator(anchorPos);
        } else {
            selectIndicator(anchorPos);
        }
    }

    /**
     * Sets the title bar's opacity, clickability, icons, divider and back-to-top button from the
     * estimated scroll distance. The distance is clamped to 0–600 px and turned into a fraction of
     * 600.
     */
    private void updateTitleBar(int dy) {
        int scrollOffset = computeScrollOffset();
        int minAlphaOffset = 0;
        int maxAlphaOffset = 600;
        int offset = Math.max(scrollOffset, minAlphaOffset);
        offset = Math.min(offset, maxAlphaOffset);

        // Example: a scroll offset of 240 gives 240 / 600 = 0.4, which is above 0.3, so the title
        // and the tabs become clickable.
        float percent = (float) offset / maxAlphaOffset;
        if (percent > 0.3) {
            linearTitleBac.setEnabled(true);
            linearTitleBac.setClickable(true);
            linear_detail_indicator1.setClickable(true);
            linear_detail_indicator2.setClickable(true);
            linear_detail_indicator3.setClickable(true);
            linear_detail_indicator4.setClickable(true);
        } else {
            linearTitleBac.setEnabled(false);
            linearTitleBac.setClickable(false);
            linear_detail_indicator1.setClickable(false);
            linear_detail_indicator2.setClickable(false);
            linear_detail_indicator3.setClickable(false);
            linear_detail_indicator4.setClickable(false);
        }

        setTitleAlpha(percent);

        int minLeftRightAlphaOffset = 0;
        int maxLeftRightAlphaOffset = 350;
        int leftRightOffset = Math.max(scrollOffset, minLeftRightAlphaOffset);
        leftRightOffset = Math.min(leftRightOffset, maxLeftRightAlphaOffset);

        // The side button backgrounds fade the other way over the first 350 px and never exceed
        // 0.3. At offset 0, 1 − 0 = 1 is capped to 0.3. At 300, 1 − 300/350 ≈ 0.14. From 350 on
        // they are 0.
        float leftRightPercent = (float) leftRightOffset / maxLeftRightAlphaOffset;
        float leftRightAlpha = 1 - leftRightPercent;
        leftRightAlpha = Math.min(leftRightAlpha, 0.3f);
        viewTitleLeftBac.setAlpha(leftRightAlpha);
        viewTitleRightBac.setAlpha(leftRightAlpha);

        // This is the only place dy is read.
        if (percent >= 0.4 && percent <= 0.6) {
            if (dy > 0) {
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
            } else {
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
            }
        }

        // The icons turn dark from 0.55 upward, i.e. from a scroll offset of 330 px.
        if (percent >= 0.55) {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
        } else {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
        }

        // The divider under the title shows only when the bar is fully opaque, at 600 px or more.
        if (percent >= 1) {
            viewTitleCutLine.setVisibility(View.VISIBLE);
        } else {
            viewTitleCutLine.setVisibility(View.GONE);
        }


        // The back-to-top button appears past 5000 px of estimated scroll; tapping it jumps to
        // position 0.
        if (scrollOffset > 5000) {
            linearFloatBtnToTop.setVisibility(View.VISIBLE);
            linearFloatBtnToTop.setOnClickListener(v -> {
                recycler_goods_detail.stopScroll();
                layoutManager.scrollToPositionWithOffset(0, 0);
            });
        } else {
            linearFloatBtnToTop.setVisibility(View.GONE);
        }
    }

    /**
     * The status bar placeholder gets the same alpha as the title background so both read as one
     * bar. Nothing happens once the views have been unbound.
     */
    private void setTitleAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (linearTitleBac != null) {
            linearTitleBac.setAlpha(alpha);
            view_title_bar_fix.setAlpha(alpha);
        }
    }

    /**
     * Estimates the vertical scroll in pixels as firstItem × the stored height of item 0, minus
     * the first visible child's top. Example: item 0 measured at 800 px, with item 2 first visible
     * at top −100, gives 2 × 800 + 100 = 1700. The stored height is refreshed only while item 0 is
     * first visible, so items of other heights make this an estimate.
     */
    private int computeScrollOffset() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.findViewByPosition(firstItem);
        int itemHeight = firstVisibleChild.getHeight();
        if (firstItem == 0) {
            this.itemHeight = itemHeight;
        }
        int scrollY = firstItem * this.itemHeight - firstVisibleChild.getTop();
        return scrollY;
    }

    @Override
    public void showError(Throwable t) {
        super.showError(t);
    }

    /**
     * Maps an adapter position to a tab: 0–3 go to the first, 4 to the second, 5 up to
     * pictureCount + 5 to the third, and pictureCount + 6 or more to the fourth. With 3 pictures,
     * positions 5–8 select the third tab and 9 onward the fourth. The active tab gets the title
     * color, text size 15 and a visible underline; the others get the name color, size 14 and an
     * invisible underline. A negative position such as NO_POSITION matches no branch and leaves
     * the styling unchanged.
     */
    private void selectIndicator(int position) {
        // showDetailPics may have stored null, so an empty list is recreated here to keep the size
        // check below working.
        if (detailPics == null) {
            detailPics = new ArrayList<>();
        }
        if (detailPics.size() > 0) {
            linear_detail_indicator3.setVisibility(View.VISIBLE);
            v_detail_indicator3_cut.setVisibility(View.VISIBLE);
        } else {
            linear_detail_indicator3.setVisibility(View.GONE);
            v_detail_indicator3_cut.setVisibility(View.GONE);
        }

        int positionIndicator1 = 0;
        int positionIndicator2 = 4;
        int positionIndicator3 = 5;

        int positionIndicator4 = 6;

        if (positionIndicator1 <= position && position < positionIndicator2) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator1.setTextSize(15);
            tv_detail_indicator2.setTextSize(14);
            tv_detail_indicator3.setTextSize(14);
            tv_detail_indicator4.setTextSize(14);

            tv_detail_indicator1.setVisibility(View.VISIBLE);
            tv_detail_indicator3.setVisibility(View.VISIBLE);
            tv_detail_indicator4.setVisibility(View.VISIBLE);


            view_detail_indicator1.setVisibility(View.VISIBLE);

            view_detail_indicator2.setVisibility(View.INVISIBLE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            view_detail_indicator4.setVisibility(View.INVISIBLE);
        } else if (positionIndicator2 == position) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator1.setTextSize(14);
            tv_detail_indicator2.setTextSize(15);
            tv_detail_indicator3.setTextSize(14);
            tv_detail_indicator4.setTextSize(14);

            view_detail_indicator1.setVisibility(View.INVISIBLE);
            view_detail_indicator2.setVisibility(View.VISIBLE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            view_detail_indicator4.setVisibility(View.INVISIBLE);
        } else if (positionIndicator3 <= position && position < adapter.getDetailPicList().size() + positionIndicator4) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator1.setTextSize(14);
            tv_detail_indicator2.setTextSize(14);
            tv_detail_indicator3.setTextSize(15);
            tv_detail_indicator4.setTextSize(14);

            view_detail_indicator1.setVisibility(View.INVISIBLE);
            view_detail_indicator2.setVisibility(View.INVISIBLE);
            view_detail_indicator3.setVisibility(View.VISIBLE);
            view_detail_indicator4.setVisibility(View.INVISIBLE);
        } else if (position >= adapter.getDetailPicList().size() + positionIndicator4) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator1.setTextSize(14);
            tv_detail_indicator2.setTextSize(14);
            tv_detail_indicator3.setTextSize(14);
            tv_detail_indicator4.setTextSize(15);

            view_detail_indicator1.setVisibility(View.INVISIBLE);
            view_detail_indicator2.setVisibility(View.INVISIBLE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            view_detail_indicator4.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The third tab and its divider are shown only when detail pictures exist. Otherwise they are
     * GONE, and the tab's label and underline are made invisible. The other three tabs are always
     * made visible.
     */
    private void updateIndicatorVisibility(List<DetailPicBean> detailPics) {
        if (detailPics != null && detailPics.size() > 0) {
            linear_detail_indicator3.setVisibility(View.VISIBLE);
            v_detail_indicator3_cut.setVisibility(View.VISIBLE);
            tv_detail_indicator3.setVisibility(View.VISIBLE);
        } else {
            linear_detail_indicator3.setVisibility(View.GONE);
            v_detail_indicator3_cut.setVisibility(View.GONE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            tv_detail_indicator3.setVisibility(View.INVISIBLE);
        }
        linear_detail_indicator1.setVisibility(View.VISIBLE);
        linear_detail_indicator2.setVisibility(View.VISIBLE);
        linear_detail_indicator4.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the presenter whose request methods loadIntentData calls.
     */
    protected GoodsDetailTbPresenter createPresenter() {
        return new GoodsDetailTbPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_tb;
    }

    /**
     * 加载传入的参数
     *
     * @param bundle 传入的参数Bundle
     */
    private void loadIntentData(Bundle bundle) {
        // Without arguments, nothing is requested and the list keeps its empty placeholder models.
        if (bundle == null) return;

        // The intent bean supplies the event route, the goods id used for the recommendation and
        // others-buy requests, and the origin. When it is absent, the field defaults stay.
        intentBean = (IntentGoodsDetailBean) bundle.getSerializable("intentBean");
        if (null != intentBean) {
            eventRoute = intentBean.getEventRoute();
            goodsId = intentBean.getId();
            relationId = intentBean.getRelationId();
            origin = intentBean.getOrigin();
        }

        //获取商品实体对象，有则请求其余数据并加载
        goodsDetail = (GoodsDetailNewBean) bundle.getSerializable("intent_data_goods_detail");
        // Without the goods bean, no request is made and nothing is shown. The four requests use
        // the bean's goods id, and the recommendation request also passes the intent bean's id and
        // the origin.
        if (null != goodsDetail) {
            ((GoodsDetailTbPresenter) getPresenter()).requestCommentIntro(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
            ((GoodsDetailTbPresenter) getPresenter()).requestShopInfo(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
            ((GoodsDetailTbPresenter) getPresenter()).requestDetailPics(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
            ((GoodsDetailTbPresenter) getPresenter()).requestRecommendHot(getActivity().getApplicationContext(), goodsId, goodsDetail.getGoods_id(), origin);
            // The header, tag and price models are built from the bean right away, while the other
            // sections wait for their responses.
            bindGoodsDetail(goodsDetail);

            // Others-buy data is requested only for the "dtk" origin.
            if (origin.equals("dtk")) {
                ((GoodsDetailTbPresenter) getPresenter()).requestOthersBuy(getActivity().getApplicationContext(), goodsId);
            }
        }
    }

    /**
     * 初始化加载成功的页面
     */
    private void bindGoodsDetail(GoodsDetailNewBean goodsDetail) {
        // isTmall == 1 picks the first platform label and any other value picks the second. An
        // empty price type text falls back to a label chosen the same way.
        int isTmall = goodsDetail.getIs_tmall();//1为天猫，否则为淘宝
        String goodsTypeText = goodsDetail.getGoods_price_type();//价格类型

        String goodsTabText = "淘宝";
        goodsTabText = isTmall == 1 ? "天猫" : "淘宝";
        if (TextUtils.isEmpty(goodsTypeText)) {
            goodsTypeText = isTmall == 1 ? "天猫价" : "淘宝价";
        }
        goodsHeaderModel = new GoodsHeaderModel();
        String videoUrl = goodsDetail.getVideo_url();
        List<String> pictures = goodsDetail.getPic_list();
        List<LocalGoodsResourceBean> resources = new ArrayList<>();
        // With a video and at least one picture, the video entry comes first and uses the first
        // picture as its cover, followed by one entry per picture. For example, a video plus 3
        // pictures gives 4 resources. A video without pictures is left out.
        if (!TextUtils.isEmpty(videoUrl) && pictures != null && !pictures.isEmpty()) {
            resources.add(new LocalGoodsResourceBean(LocalGoodsResourceBean.TYPE_VIDEO,
                    pictures.get(0),
                    videoUrl));
        }
        if (pictures != null && !pictures.isEmpty()) {
            for (String url : pictures) {
                resources.add(new LocalGoodsResourceBean(LocalGoodsResourceBean.TYPE_PICTURE, url));
            }
        }
        goodsHeaderModel.setResources(resources);
        goodsHeaderModel.setTitle(goodsDetail.getTitle());
        goodsHeaderModel.setAllowance(goodsDetail.getAllowance());
        adapter.setHeaderModel(goodsHeaderModel);

        tagModel = new GoodsTagModel();
        // Reads the id from the field, which loadIntentData sets to this same bean before calling.
        tagModel.setId(this.goodsDetail.getId());
        tagModel.setLabel(goodsDetail.getLabel());
        adapter.setTagModel(tagModel);

        priceModel = new GoodsPriceModel();
        priceModel.setGoodsId(goodsId);
        priceModel.setOrigin(origin);
        priceModel.setIsTmall(isTmall);
        priceModel.setPlatformText(goodsTabText);
        priceModel.setTitle(goodsDetail.getTitle());
        priceModel.setPriceText(goodsDetail.getGoods_price_text());//商品文案
        priceModel.setPrice(goodsDetail.getPrice());//现价
        priceModel.setSaleText(goodsDetail.getGoods_sale_text());//销量文案
        priceModel.setSellNum(goodsDetail.getSell_num());//已售数量
        priceModel.setPriceTypeText(goodsTypeText);
        priceModel.setOriginalPrice(goodsDetail.getOriginal_price());//原价
        List<String> tags = goodsDetail.getGoods_tag();
        priceModel.setGoodsTags(tags);
        priceModel.setCouponPrice(goodsDetail.getQuan_price());//优惠券面额
        // The coupon validity text is the start and end values joined with a hyphen.
        String quan_time = goodsDetail.getQuan_start_time() + "-" + goodsDetail.getQuan_time();
        priceModel.setCouponTime(quan_time);//优惠券有效期
        priceModel.setUrl(goodsDetail.getUrl());
        priceModel.setStartTime(goodsDetail.getStart_time());//商品发布时间
        priceModel.setEndTime(goodsDetail.getGoods_end_time());//商品下架时间
        priceModel.setCouponText(goodsDetail.getGoods_quan_text());//有商品有劵时的描述
        priceModel.setRedPacket(goodsDetail.getRed_packet());//红包
        priceModel.setDetails(goodsDetail.getDetails());
        priceModel.setShareCount(goodsDetail.getShare_count());
        /**
         * 返利金额大于0时设置返利及终极特权
         */
        if (NumberUtil.toDouble(goodsDetail.getRebateStr()) > 0) {
            // Reached only when the rebate string parses to a number above zero; otherwise the
            // rebate text, ultimate-rebate flag and amount are left unset.
            priceModel.setRebateText("¥" + goodsDetail.getRebateStr());
            priceModel.setShowUltimateRebate(goodsDetail.getShow_ultimate_rebate());
            priceModel.setUltimateRebate(goodsDetail.getUltimate_rebate());
        }
        /**
         * 今日特价
         */
        priceModel.setSpecialText(goodsDetail.getSpecial_text());
        adapter.setPriceModel(priceModel);
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void showCommentIntro(CommentIntroResponse commentIntro) {
        // An empty result, null or a total count of 0, is passed to the adapter as null, so it has
        // no intro to show.
        this.commentIntro = commentIntro;
        if (this.commentIntro == null || commentIntro.getTotalCount() == 0) {
            adapter.setCommentIntro(null);
        } else {
            adapter.setCommentIntro(commentIntro);
        }
    }

    @Override
    public void showShopInfo(ShopInfoResponse.Shop shop) {
        // A null shop leaves the placeholder model in the adapter.
        if (shop != null) {
            shopModel = new GoodsShopModel();
            shopModel.setShop(shop);
            adapter.setShopModel(shopModel);
        }
    }

    @Override
    public void showDetailPics(List<DetailPicBean> detailPics) {

        // The list received replaces the field even when it is null or empty, and that updates the
        // tab visibility. Only a non-empty list reaches the adapter, through the same
        // detailPicModel. The title background is then reset to transparent.
        this.detailPics = detailPics;

        updateIndicatorVisibility(this.detailPics);

        if (this.detailPics != null && !this.detailPics.isEmpty()) {

            detailPicModel.setDetailPics(this.detailPics);

            adapter.setDetailPicModel(detailPicModel);

            setTitleAlpha(0f);
        }

    }

    @Override
    public void showRecommendHot(RecommendHotBean recommendHot) {
        // A null result keeps the placeholder recommendation model. Otherwise the new model goes
        // to the adapter and the title background is reset to transparent.
        if (recommendHot != null) {
            recommendModel = new GoodsRecommendModel();
            recommendModel.setSales(recommendHot.getSales());
            adapter.setRecommendModel(recommendModel);

            setTitleAlpha(0f);
        }
    }

    @Override
    public void showOthersBuy(List<DetailOthersBuyBean> others) {
        // Adds the list to the current header model, the one bindGoodsDetail built, and hands that
        // model back to the adapter. A null or empty list changes nothing.
        if (others != null && !others.isEmpty()) {
            if (goodsHeaderModel != null) {
                goodsHeaderModel.setOthersBuyList(others);
                adapter.setHeaderModel(goodsHeaderModel);
            }
        }
    }

}
