/*
 * Tests ShareStatisticsModel directly. It subscribes to the statistics call and to one
 * history-list page, both answered by the server, and collects each result's data into a list
 * until both arrive. The test then checks the parsed fields, the query parameters of the history
 * request and the model's fixed list of status filters.
 */
package com.dorbelix.shoppingguide.page.detail.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareStatisticsModelTest {

    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void statisticsAndFilteredHistoryPagesComeFromTheServer() {
        server.ok("share/statistics", "{\"share_num\":36,\"order_num\":6,\"income\":\"39.17\"}");
        server.ok("share/history-list", "{\"total\":11,\"list\":[{\"goods_id\":\"600123456785\",\"title\":\"安踏运动鞋男\",\"status\":\"已结算\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        ShareStatisticsModel model = new ShareStatisticsModel();
        List<ShareGoodsStatitasRespionse> statistics = new ArrayList<>();
        List<ShareHistoryListResponse> pages = new ArrayList<>();

        // getData() unwraps the response envelope before the value is stored.
        model.getShareStatistics(context).subscribe(r -> statistics.add(r.getData()));
        // The caller passes only the status, the month and page 2; the request is expected to
        // carry pageSize=10 as well, so the model supplies the page size itself.
        model.getShareHistoryList(context, "已结算", "2019-08", 2).subscribe(r -> pages.add(r.getData()));
        TestServer.await(() -> statistics.size() == 1 && pages.size() == 1);

        assertEquals(6, statistics.get(0).getOrder_num());
        assertEquals("39.17", statistics.get(0).getIncome());
        assertEquals(11, pages.get(0).getTotal());
        assertEquals("已结算", pages.get(0).getList().get(0).getStatus());
        // The status string goes onto the query percent-encoded as UTF-8.
        assertTrue(server.requested("status=%E5%B7%B2%E7%BB%93%E7%AE%97"));
        assertTrue(server.requested("date=2019-08") && server.requested("pageNo=2") && server.requested("pageSize=10"));
        // Five filters in a fixed order, with the status used above as the second entry.
        assertEquals(Arrays.asList("全部状态", "已结算", "已失效", "已付款", "已到账"), model.getStatusFilters());
    }
}
