/*
 * Tests the goods detail screen, opened with the intent GoodsDetailRouter builds, while the IO
 * scheduler is replaced by a trampoline. openFullDetail answers seven endpoints and waits for ten
 * rows and six requests. Row positions are then checked: 0 header, 2 price, 3 shop, 4 comments, 5
 * detail title, 6 to 8 detail pictures, 9 recommendations. Other tests cover title-bar fading,
 * tabs that scroll to sections, zero-height rows for missing data, the no-data fallback, the
 * comments panel and back handling.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.comments.GoodsDetailsCommentsActivity;
import com.dorbelix.shoppingguide.page.detail.GoodsSharePosterMakeActivity;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dorbelix.shoppingguide.page.web.WebPageActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_view.topbar.QMUITopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Two empty picture URLs give two header pictures. share_count "12" is shown as "分享(12)", and
     * the string end time is expected to reach the poster bean as a long. url is relative and is
     * joined to ApiHelper.baseUrl().
     */
    static final String DETAIL = "{\"id\":\"1001\",\"goods_id\":\"tb1001\",\"is_tmall\":1,\"title\":\"纯棉四件套\","
            + "\"price\":\"89.9\",\"original_price\":\"129.9\",\"quan_price\":\"40\",\"pic_list\":[\"\",\"\"],"
            + "\"url\":\"coupon/1001\",\"share_count\":\"12\",\"goods_end_time\":\"1700000000\"}";
    /**
     * Three detail pictures give rows 6 to 8.
     */
    static final String PICS = "[{\"img\":\"\"},{\"img\":\"\"},{\"img\":\"\"}]";

    TestServer server;

    /** Requests run on the main thread, so every answer is shown once the looper is idle. */
    @Before
    public void setUp() {
        // tearDown calls reset, so later tests get the normal IO scheduler back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        server.shutdown();
        RxJavaPlugins.reset();
    }

    /** The detail activity as GoodsDetailRouter starts it from another screen. */
    static GoodsDetailActivity open(String id) {
        // A plain FragmentActivity stands in for the calling screen, and the router's intent is
        // taken from its started activities.
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        GoodsDetailRouter.openGoodsDetail(from, bean, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    static RecyclerView list(FragmentActivity activity) {
        return activity.findViewById(R.id.recycler_goods_detail);
    }

    /**
     * Scrolling the row to the top and then idling runs layout; without the idle,
     * findViewByPosition could return null.
     */
    static View row(FragmentActivity activity, int position) {
        ((LinearLayoutManager) list(activity).getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity).getLayoutManager().findViewByPosition(position);
    }

    /** Where the row starts, its margin included. */
    static int top(FragmentActivity activity, int position) {
        RecyclerView.LayoutManager manager = list(activity).getLayoutManager();
        // getDecoratedStart includes decoration insets and the top margin, which is what the tab
        // scroll aligns.
        return OrientationHelper.createVerticalHelper(manager).getDecoratedStart(manager.findViewByPosition(position));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private GoodsDetailActivity openFullDetail() {
        server = new TestServer().ok("goods/detail", DETAIL).ok("goods/detail-pics", PICS)
                .ok("goods/comment-intro", "{\"totalCount\":1286,\"content\":\"面料很舒服\"}")
                .ok("goods/shop", "{\"shop\":{\"shop_name\":\"南极人家纺旗舰店\",\"desc_score\":\"4.8\"}}")
                .ok("goods/recommend-hot", "{\"sales\":[{\"id\":\"1002\",\"title\":\"坚果大礼包\",\"price\":\"99\"}]}")
                .ok("goods/others-buy", "[{\"nickname\":\"小红\",\"time\":\"2分钟前\"}]")
                .ok("goods/comments", "{\"keywords\":[{\"word\":\"质量很好\",\"count\":128}],"
                        + "\"comments\":[{\"nick\":\"t**小鱼\",\"date\":\"2019-08-12\",\"content\":\"面料很舒服\"}]}");
        GoodsDetailActivity activity = open("1001");
        // The list is null until the detail has loaded, hence the null check. Six requests is the
        // initial load, because goods/comments is only fetched when the panel opens.
        TestServer.await(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == 10
                && server.requestCount() == 6);
        // A final idle runs the work posted after the last answer.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void detailPageShowsEverySectionAndBuyOpensTheCouponPage() {
        GoodsDetailActivity activity = openFullDetail();
        // others-buy is queried with the intent id 1001, while comments use the goods_id tb1001.
        assertTrue(server.requested("goods/others-buy?") && server.requested("id=1001"));

        View header = row(activity, 0);
        assertEquals("纯棉四件套", text(header, R.id.tv_header_title));
        assertEquals(2, ((android.view.ViewGroup) header.findViewById(R.id.linear_header_pics)).getChildCount());
        assertTrue(text(header, R.id.tv_header_others_buy).startsWith("小红"));
        View price = row(activity, 2);
        assertEquals("¥89.9", text(price, R.id.tv_price));
        // is_tmall 1 selects this price label.
        assertEquals("天猫价", text(price, R.id.tv_price_type));
        assertEquals("南极人家纺旗舰店", text(row(activity, 3), R.id.tv_shop_name));
        assertEquals("宝贝评价(1286)", text(row(activity, 4), R.id.tv_comment_count));
        assertEquals("商品详情", text(row(activity, 5), R.id.tv_detail_text));
        assertEquals("坚果大礼包", text(row(activity, 9), R.id.tv_recommend_title));

        row(activity, 2).findViewById(R.id.tv_buy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The relative coupon url is joined to ApiHelper.baseUrl(), giving base + "coupon/1001".
        assertEquals(ApiHelper.baseUrl() + "coupon/1001",
                ((IntentDataBean) web.getSerializableExtra(WebPageActivity.EXTRA_INTENT_BEAN)).getUrl());

        activity.findViewById(R.id.relative_title_more).performClick();
        // The more button opens a popup, and its privilege entry opens the web page with that
        // title.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_more_privilege).performClick();
        web = shadowOf(activity).getNextStartedActivity();
        assertEquals("权益特权", ((IntentDataBean) web.getSerializableExtra(WebPageActivity.EXTRA_INTENT_BEAN)).getTitle());
    }

    @Test
    public void shareEntryShowsTheCountAndOpensThePosterWithTheGoods() {
        GoodsDetailActivity activity = openFullDetail();
        View share = row(activity, 2).findViewById(R.id.tv_share);
        assertEquals("分享(12)", ((TextView) share).getText().toString());
        share.performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSharePosterMakeActivity.class.getName(), poster.getComponent().getClassName());
        GoodsShareBean bean = (GoodsShareBean) poster.getSerializableExtra(IntentKeys.EXTRA_DATA);
        assertEquals("1001", bean.getId());
        assertEquals("纯棉四件套", bean.getTitle());
        assertEquals(2, bean.getPic_list().size());
        assertEquals(1700000000L, bean.getGoods_end_time());
    }

    @Test
    public void titleBarFadesInOnScrollAndTabsJumpToTheirSections() {
        GoodsDetailActivity activity = openFullDetail();
        View titleBar = activity.findViewById(R.id.linear_title_bac);
        // The alpha starts at 0. Eight scrolls of 100 px (800 px in total) take it to 1 and show
        // the cut line.
        assertEquals(0f, titleBar.getAlpha(), 0.01f);
        for (int i = 0; i < 8; i++) {
            list(activity).scrollBy(0, 100);
        }
        assertEquals(1f, titleBar.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_title_cut_line).getVisibility());

        // The tabs put a section's top just under the title bar, which is the status bar plus 48
        // dp.
        int titleOffset = DensityUtils.getStatusBarHeight() + DensityUtils.dpToPx(48.0);
        activity.findViewById(R.id.linear_detail_indicator2).performClick();
        // 300 ms lets the smooth scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(titleOffset, top(activity, 4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_detail_indicator2).getVisibility());

        activity.findViewById(R.id.linear_detail_indicator3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(titleOffset, top(activity, 5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_detail_indicator3).getVisibility());

        // the fourth tab goes to the row after the 3 detail pictures
        activity.findViewById(R.id.linear_detail_indicator4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Row 9 is the last row, so the check is only that it is visible, not that it sits at the
        // title offset. Only the current tab's marker is visible.
        assertTrue(((LinearLayoutManager) list(activity).getLayoutManager()).findLastVisibleItemPosition() == 9);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_detail_indicator4).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_detail_indicator3).getVisibility());

        activity.findViewById(R.id.linear_detail_indicator1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab goes back to the top of the list.
        assertEquals(0, ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_detail_indicator1).getVisibility());
    }

    @Test
    public void missingCommentsPicturesAndShopKeepTheirRowsAtHeightZero() {
        // No pictures, zero comments, and no answer for shop, recommendations or others-buy.
        server = new TestServer().ok("goods/detail", DETAIL).ok("goods/detail-pics", "[]")
                .ok("goods/comment-intro", "{\"totalCount\":0}");
        GoodsDetailActivity activity = open("1001");
        // Six requests are still made, even though only three of them have answers.
        TestServer.await(() -> server.requestCount() == 6 && list(activity) != null);
        shadowOf(Looper.getMainLooper()).idle();

        // Seven rows, which is ten minus the three picture rows.
        assertEquals(7, list(activity).getAdapter().getItemCount());
        // The shop, comment and detail rows stay in the list with a height of zero rather than
        // being removed.
        for (int position : new int[]{3, 4, 5, 6}) {
            assertEquals("row " + position, 0, row(activity, position).getHeight());
        }
        // The comments tab is hidden while the tab after it stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_detail_indicator3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_detail_indicator4).getVisibility());
    }

    @Test
    public void goodsThatCannotBeShownFallBackToTheNoDataPage() {
        // answer registers the whole envelope, here with status 1 and null data.
        server = new TestServer().answer("goods/detail", "{\"status\":1,\"msg\":\"商品已下架\",\"data\":null}");
        // without an id nothing is asked for
        GoodsDetailActivity noId = open("");
        shadowOf(Looper.getMainLooper()).idle();
        // The no-data list appears and goods/detail is never requested.
        assertTrue(noId.findViewById(R.id.recycler_rec_no_data) != null);
        assertFalse(server.requested("goods/detail"));

        // With an id the request is made, the failed status leads to the no-data page, and the
        // detail list is gone.
        GoodsDetailActivity activity = open("1001");
        TestServer.await(() -> activity.findViewById(R.id.recycler_rec_no_data) != null);
        assertTrue(server.requested("goods/detail?"));
        assertTrue(activity.findViewById(R.id.recycler_goods_detail) == null);
    }

    private View openComments(GoodsDetailActivity activity) {
        // Clicking the comments row opens the panel inside detail_fg_content, and the first
        // comment marks it as loaded.
        row(activity, 4).performClick();
        View panel = activity.findViewById(R.id.detail_fg_content);
        TestServer.await(() -> TestServer.shows(panel, "面料很舒服"));
        return panel;
    }

    @Test
    public void commentRowOpensTheCommentsPanelWithItsTagsAndPullRefreshes() {
        GoodsDetailActivity activity = openFullDetail();
        View panel = openComments(activity);
        // The comments request uses goods_id tb1001, not the id.
        assertTrue(server.requested("goods/comments?") && server.requested("id=tb1001"));
        assertTrue(TestServer.shows(panel, "评价") && TestServer.shows(panel, "质量很好(128)"));
        View strip = panel.findViewById(R.id.rv_single_line_comments);
        View all = panel.findViewById(R.id.rv_comments);
        panel.findViewById(R.id.btn_arrow).performClick();
        assertTrue(all.isShown() && !strip.isShown());

        // Snapshot of the request count: a refresh must add exactly one request.
        int requests = server.requestCount();
        SwipeToLoadLayout swipe = panel.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        TestServer.await(() -> !swipe.isRefreshing());
        assertEquals(requests + 1, server.requestCount());
    }

    @Test
    public void questionsEntryOpensTheCommentsScreenOnItsQuestionsTab() {
        GoodsDetailActivity activity = openFullDetail();
        // The questions entry starts the comments screen with goods_id tb1001, and that screen
        // should open on tab 1.
        row(activity, 4).findViewById(R.id.tv_comment_questions).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("tb1001", intent.getStringExtra(GoodsDetailsCommentsActivity.EXTRA_GOODS_ID));
        // Registered before the activity is built, because that activity starts loading during
        // setup.
        server.ok("goods/questions", "{\"comments\":[{\"nick\":\"w**1\",\"content\":\"洗了会缩水吗？\"}]}");
        GoodsDetailsCommentsActivity comments = Robolectric.buildActivity(GoodsDetailsCommentsActivity.class, intent).setup().get();
        TestServer.await(() -> TestServer.shows(comments.findViewById(R.id.viewpager), "洗了会缩水吗？"));
        assertEquals(1, ((ViewPager) comments.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backClosesAnOpenCommentsPanelBeforeTheDetailPage() {
        GoodsDetailActivity activity = openFullDetail();
        View panel = openComments(activity);
        // The first back only hides the panel (GONE) and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());

        openComments(activity);
        ((QMUITopBar) panel.findViewById(R.id.top_bar)).addLeftBackImageButton().performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
