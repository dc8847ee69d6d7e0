/*
 * Runs the 9.9 gather list activity under Robolectric, with a title and tag in its intent and a
 * per-test server for nine/goods. It checks the title and formatted goods rows, paging to the end,
 * refresh and the back button. It also checks the floating position counter with back-to-top, and
 * the error and empty states. The static goods helper is shared with IndexNineNewFragmentTest.
 */
package com.dorbelix.shoppingguide.page.index.nine;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest {

    private final TestServer server = new TestServer();
    private NineGatherGoodsListActivity activity;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Goods named name+i for i in [from, to), of total goods. */
    static String goods(String name, int from, int to, int total) {
        // For example, goods("毛巾", 5, 7, 7) yields titles 毛巾5 and 毛巾6 with jump values "605" and
        // "606" and total 7; the first item gets no comma.
        StringBuilder list = new StringBuilder();
        for (int i = from; i < to; i++) {
            list.append(i > from ? "," : "").append("{\"title\":\"").append(name).append(i)
                    .append("\",\"price\":\"9.9\",\"original_price\":\"29.9\",\"coupon\":\"20\",\"sales\":\"1200\","
                            + "\"jump\":{\"jump_type\":1,\"jump_value\":\"60").append(i).append("\"}}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

    private View open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "9.9包邮精选").putExtra("intent_tag", "baoyou");
        activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listShowsTitleAndGoodsPagesToTheEndRefreshesAndBackFinishes() {
        server.page("nine/goods", 1, goods("毛巾", 0, 5, 7)).page("nine/goods", 2, goods("毛巾", 5, 7, 7));
        View root = open();
        assertTrue(shows(root, "9.9包邮精选"));
        await(() -> shows(root, "毛巾0"));
        // Price, coupon and sales appear with a currency sign, a coupon suffix and a sold prefix
        // added to the served values.
        assertTrue(shows(root, "¥9.9") && shows(root, "20元券") && shows(root, "已售1200"));
        assertTrue(server.requested("tag=baoyou"));

        RecyclerView list = root.findViewById(R.id.swipe_target);
        list.scrollToPosition(5);
        // Scrolling to row 5 pulls page 2; eight rows are the seven goods plus one more row.
        await(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        await(() -> shows(root, "毛巾6") && shows(root, "没有更多商品了"));

        server.page("nine/goods", 1, goods("雨伞", 0, 3, 3));
        ((SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        list.scrollToPosition(0);
        await(() -> shows(root, "雨伞0") && !((SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
        // After a refresh that serves three goods of three, the list holds four rows, because page
        // 1 replaces everything loaded before it.
        assertEquals(4, list.getAdapter().getItemCount());

        root.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatCounterShowsFromTheTenthRowAndBackToTopScrollsUp() {
        server.page("nine/goods", 1, goods("毛巾", 0, 20, 30));
        View root = open();
        await(() -> shows(root, "毛巾0"));
        RecyclerView list = root.findViewById(R.id.swipe_target);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        View floatBtn = root.findViewById(R.id.relative_float_btn);

        layout.scrollToPositionWithOffset(9, 0);
        // With row 9 first visible, the float counter still stays hidden.
        await(() -> layout.findFirstVisibleItemPosition() == 9);
        assertFalse(floatBtn.isShown());
        layout.scrollToPositionWithOffset(10, 0);
        await(floatBtn::isShown);
        // The counter shows the first visible position plus one, 10 + 1 = 11, over the served
        // total of 30 rather than the 20 loaded rows.
        assertEquals("11", ((TextView) root.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("30", ((TextView) root.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        floatBtn.performClick();
        await(() -> layout.findFirstVisibleItemPosition() == 0);
        assertFalse(floatBtn.isShown());
    }

    @Test
    public void failedLoadShowsErrorAndRetryShowsEmpty() {
        View root = open();
        await(() -> root.findViewById(R.id.load_status_error).isShown());
        // After the failed first load, a retry that gets zero of zero goods leads to the empty
        // view.
        server.ok("nine/goods", goods("", 0, 0, 0));
        root.findViewById(R.id.load_status_retry).performClick();
        await(() -> root.findViewById(R.id.load_status_empty).isShown());
    }
}
