/*
 * Drives the goods detail screen's no-data state under Robolectric. A test server serves two pages
 * of recommendations. The test checks that scrolling loads the second page, that a row opens its
 * goods' detail, and that the home entry opens the launcher's home tab and finishes the screen.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsNoDataFragmentTest {

    TestServer server;

    @After
    public void tearDown() {
        // server is assigned only inside the test method, so the test must set it before tearDown
        // shuts it down.
        server.shutdown();
    }

    /**
     * Builds a JSON array of count goods with ids from, from + 1 and onward, and sales of ten
     * times the id, so goods(7, 2) gives ids 7 and 8 with sales 70 and 80.
     */
    static String goods(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            json.append(i == from ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"好货").append(i)
                    .append("\",\"pic\":\"\",\"quanJine\":\"10\",\"xiaoliang\":").append(i * 10).append("}");
        }
        return json.append("]").toString();
    }

    @Test
    public void recommendationsLoadPageByPageOpenTheirGoodsAndHomeGoesToTheHomeTab() {
        server = new TestServer().page("goods/no-data-recommend", 1, goods(1, 6))
                .page("goods/no-data-recommend", 2, goods(7, 2));
        GoodsDetailActivity activity = GoodsDetailActivityTest.open("404");
        // Seven rows for six goods means the adapter holds one row besides the goods; the second
        // page's two goods raise it to nine.
        TestServer.await(() -> activity.findViewById(R.id.recycler_rec_no_data) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_rec_no_data)).getAdapter().getItemCount() == 7);
        RecyclerView list = activity.findViewById(R.id.recycler_rec_no_data);

        list.smoothScrollToPosition(6);
        // Idling two seconds lets the smooth scroll run on the paused main looper, so reaching the
        // end can ask for page two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(() -> list.getAdapter().getItemCount() == 9);
        assertTrue(server.requested("page=2"));

        // Row 0 must be laid out again after scrolling back, or findViewByPosition returns null.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好货1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rec_title)).getText().toString());
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailActivity.EXTRA_INTENT_BEAN)).getId());

        activity.findViewById(R.id.linear_detail_no_date_top_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HomePage", ((IntentDataBean) home.getSerializableExtra("intentBean")).getUrl());
        assertEquals("intent_tag_normal_start", home.getStringExtra("INTENT_FROM_TYPE"));
        assertTrue(activity.isFinishing());
    }
}
