/*
 * Robolectric tests of the snap-up ranking. Each test puts a generated ranking on a TestServer,
 * calls open() to build SnapUpActivity and reach the RecyclerView of its first fragment, then runs
 * the main looper with await() until the expected texts show. They check ranks, clicks, retry, the
 * countdown and a route jump.
 */
package com.dorbelix.shoppingguide.page.rank;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnapUpActivityTest {

    private static final String ROUTE = "rank/snap-up-list";
    private static final String END = "没有更多商品了~";

    /**
     * A new test instance, and so a new server, is made for each test. Its constructor points the
     * app's base URL at the server before any activity is built.
     */
    private final TestServer server = new TestServer();
    private SnapUpActivity activity;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** n goods g1..gn (商品1.., picture img1..), updated in left seconds. */
    private static String ranking(int n, int left) {
        StringBuilder goods = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            goods.append(i > 1 ? "," : "").append(String.format("{\"id\":\"g%d\",\"title\":\"商品%d\",\"image\":\"img%d\",\"price\":\"9.9\",\"sell_num\":\"%d\"}", i, i, i, 100 - i));
        }
        // The countdown is deadline minus server_time: ranking(4, 2) gives 1002 - 1000 = 2
        // seconds.
        return "{\"banner\":\"\",\"server_time\":1000,\"deadline\":" + (1000 + left) + ",\"data\":[" + goods + "]}";
    }

    private RecyclerView open(Intent intent) {
        activity = Robolectric.buildActivity(SnapUpActivity.class, intent).setup().get();
        // The list is the view with id swipe_target inside the first fragment's view. open(null)
        // launches the activity without a route intent.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void routeOpensTheRankingThatLoadsLazilyAndScrollsToTheGivenGoods() {
        server.ok(ROUTE, ranking(20, 0));
        Application app = RuntimeEnvironment.getApplication();
        // RouteUtil only starts the activity, so the test takes the intent from the application's
        // shadow and builds the activity with open().
        RouteUtil.route(app, new Gson().fromJson("{\"jump_type\":9,\"jump_value\":\"g20\"}", JumpBean.class), "首页");
        RecyclerView list = open(shadowOf(app).getNextStartedActivity());

        await(() -> shows(list, "商品1") && shows(list, "商品3"));
        // Child 0 is the header holding the top three goods, so the first row reads rank 4.
        assertEquals("1", text(list.getChildAt(0), R.id.tv_snap_up_rank));
        assertEquals("4", text(list.getChildAt(1), R.id.tv_snap_up_rank));
        // g20 is not shown yet; 100 ms more on the looper must bring it and END into view.
        assertFalse(shows(list, "商品20"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shows(list, "商品20") && shows(list, END));
        assertTrue(activity.getRelativeFloatBtn().isShown());
        assertEquals("18", activity.getTvFloatBtnNumTotal().getText().toString());

        // At start only category cid=0 is fetched; selecting ViewPager page 1 must fetch cid=1.
        assertTrue(server.requested("cid=0"));
        assertFalse(server.requested("cid=1"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> server.requested("cid=1"));
    }

    @Test
    public void twoGoodsFillOnlyTheHeaderAndFourAddARowRankedFourth() {
        server.ok(ROUTE, ranking(2, 0));
        RecyclerView two = open(null);
        await(() -> shows(two, END));
        // The header holds the first three goods. Two goods give two items and four give three: a
        // row for g4, plus one more item in both cases.
        assertEquals(2, two.getAdapter().getItemCount());
        assertTrue(shows(two, "商品2"));
        assertFalse(two.getChildAt(0).findViewById(R.id.relative_rank_3_base).isShown());

        server.ok(ROUTE, ranking(4, 0));
        RecyclerView four = open(null);
        await(() -> shows(four, END));
        assertEquals(3, four.getAdapter().getItemCount());
        assertEquals("4", text(four.getChildAt(1), R.id.tv_snap_up_rank));
        assertEquals("商品4", text(four.getChildAt(1), R.id.tv_snap_up_title));
    }

    @Test
    public void tilesAndRowsOpenTheDetailOfTheirOwnGoods() {
        server.ok(ROUTE, ranking(5, 0));
        RecyclerView list = open(null);
        await(() -> shows(list, "商品5"));
        // Tile 2 of the header opens g2; child 2, the row after g4's, opens g5.
        list.getChildAt(0).findViewById(R.id.relative_rank_2_base).performClick();
        assertEquals("g2 img2 商品2", opened());
        list.getChildAt(2).performClick();
        assertEquals("g5 img5 商品5", opened());
    }

    /**
     * getNextStartedActivity takes intents off the queue in order, so each call reads the detail
     * opened by the latest click.
     */
    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) next.getSerializableExtra(GoodsDetailActivity.EXTRA_INTENT_BEAN);
        return bean.getId() + " " + bean.getImage() + " " + bean.getGoodsName();
    }

    @Test
    public void failureOffersRetryThatShowsTheSkeletonThenTheList() {
        // No answer is set yet, so TestServer replies 500 and the page must offer 点击重试.
        RecyclerView list = open(null);
        View page = (View) list.getParent().getParent();
        await(() -> shows(page, "点击重试"));

        server.ok(ROUTE, ranking(4, 0));
        page.findViewById(R.id.load_status_retry).performClick();
        // Right after the tap, the id resolves to a view other than LoadStatusView, the skeleton.
        // That view must be hidden once the goods show.
        assertFalse(page.findViewById(R.id.load_status_view) instanceof LoadStatusView);
        await(() -> shows(list, "商品4"));
        assertFalse(page.findViewById(R.id.load_status_view).isShown());
    }

    @Test
    public void countdownShowsTheTimeLeftAndReloadsWhenItRunsOut() {
        server.ok(ROUTE, ranking(4, 2));
        RecyclerView list = open(null);
        await(() -> shows(list, "距榜单更新 00:00:02"));
        assertEquals(1, server.requestCount());
        // Two seconds on the looper end the countdown, which must request the ranking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> server.requestCount() == 2);
    }
}
