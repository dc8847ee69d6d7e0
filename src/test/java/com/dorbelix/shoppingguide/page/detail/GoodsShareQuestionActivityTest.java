/*
 * One test for the share help screen. The server answers share/info with a JSON string of
 * URL-encoded HTML, and the activity is expected to decode it and load it into the WebView inside
 * a body element. The top bar is expected to show exactly one view with the help title, and its
 * first child finishes the activity when clicked.
 */
package com.dorbelix.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_view.topbar.QMUITopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareQuestionActivityTest {

    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void helpPageShowsTheDecodedServerContentAndBackFinishes() throws Exception {
        // URLEncoder turns the space into + and the + into %2B, so the expected "二维码 1+1" appears
        // only if both are decoded correctly.
        server.ok("share/info", "\"" + URLEncoder.encode("<p>长按识别二维码 1+1</p>", "utf-8") + "\"");
        GoodsShareQuestionActivity activity = Robolectric.buildActivity(GoodsShareQuestionActivity.class,
                GoodsShareQuestionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        WebView web = activity.findViewById(R.id.ad_webview_qs);

        // The shadow records loadDataWithBaseURL calls, so the test waits until one has happened.
        TestServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>长按识别二维码 1+1</p></body>"));

        QMUITopBar topBar = activity.findViewById(R.id.top_bar);
        ArrayList<View> title = new ArrayList<>();
        topBar.findViewsWithText(title, "分享帮助", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // The top bar's first child is used as its back button.
        topBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
