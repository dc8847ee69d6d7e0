/*
 * Robolectric tests for the half-price page opened through a RouteUtil half-fare jump. They cover
 * one tab per round from the rounds endpoint, the error, retry and empty states of the load status
 * view, and the share sheet's copy and send actions. open, shows and ROUNDS are package-visible
 * statics, so HalfFareNewGoodsListFragmentTest reuses them to open the same page.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.share.ShareHelper;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    /**
     * Two rounds, so the page should show two tabs, with each tab titled from round_show.
     */
    static final String ROUNDS = "[{\"id\":\"1\",\"round_show\":\"08:00场\"},{\"id\":\"2\",\"round_show\":\"12:00场\"}]";

    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Opens the page as the app does: a half-price jump through RouteUtil.
     */
    static HalfFareNewActivity open() {
        // jump_value carries the text that the routed page shows as its title.
        JumpBean jump = new Gson().fromJson("{\"jump_type\":" + RouteUtil.JUMP_HALF_FARE
                + ",\"jump_value\":\"每日半价\"}", JumpBean.class);
        Application app = RuntimeEnvironment.getApplication();
        RouteUtil.route(app, jump, "首页");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent that RouteUtil started is replayed into a fully set-up activity.
        return Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup().get();
    }

    /**
     * True only when the status view itself and the given state child are both visible. A visible
     * child inside a hidden status view would not be on screen.
     */
    static boolean shows(View statusView, int stateId) {
        return statusView.getVisibility() == View.VISIBLE
                && statusView.findViewById(stateId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void routeOpensTheTitledPageWithATabPerRoundAndBackFinishes() {
        server.ok("half-price/rounds", ROUNDS);
        HalfFareNewActivity activity = open();

        // Rounds load asynchronously, so the assertions wait until both tabs exist.
        TestServer.await(() -> activity.getTabLayout().getTabCount() == 2);
        assertEquals("每日半价", activity.tvTitle.getText().toString());
        assertEquals("12:00场", activity.getTabLayout().getTitleView(1).getText().toString());
        assertEquals(2, activity.viewpager.getAdapter().getCount());
        // After a successful load the status view is gone entirely.
        assertEquals(View.GONE, activity.loadStatusView.getVisibility());

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRoundsShowErrorAndRetryLoadsAgainUpToTheEmptyState() {
        // Nothing is stubbed, so the rounds request fails and the error state shows.
        HalfFareNewActivity activity = open();
        TestServer.await(() -> shows(activity.loadStatusView, R.id.load_status_error));

        // An empty array is a successful answer with no rounds, so the retry ends in the empty
        // state rather than the error again.
        server.ok("half-price/rounds", "[]");
        activity.loadStatusView.findViewById(R.id.load_status_retry).performClick();
        TestServer.await(() -> shows(activity.loadStatusView, R.id.load_status_empty));
    }

    @Test
    public void shareFetchesTheHalfPriceContentThenCopiesTheLinkOrSharesIt() throws Exception {
        // A second mock server serves a real PNG from the app's drawables. Its URL goes into the
        // share content's img field, so the share image download gets valid image bytes.
        MockWebServer pictures = new MockWebServer();
        pictures.enqueue(new MockResponse().setBody(new Buffer().write(
                Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/half_fare_goods_pic.png")))));
        server.ok("half-price/rounds", ROUNDS).ok("share/content", "{\"shortUrl\":\"https://s.example/h\","
                + "\"title\":\"每日半价\",\"abs\":\"好货\",\"img\":\"" + pictures.url("/p.png") + "\"}");
        HalfFareNewActivity activity = open();
        activity.findViewById(R.id.image_share).performClick();
        // Tapping share first fetches the share content. The sheet appears under this tag only
        // after that response, so the test polls for it.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment") != null);
        // The type, scene and page query parameters show which content was asked for.
        assertTrue(server.requested("type=" + ShareHelper.SHARE_TYPE));
        assertTrue(server.requested("scene=" + ShareHelper.SHARE_SCENE));
        assertTrue(server.requested("page=HalfPrice"));

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CommonShareDialogFragment");
        GridView grid = sheet.getDialog().findViewById(R.id.grid_pop_share);
        // Grid item 4 copies the short URL to the clipboard and confirms with a custom toast.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://s.example/h", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom);
        assertEquals("复制成功", toast.getText().toString());

        // Grid item 0 starts a system chooser that wraps a send intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The chooser starts asynchronously. peek leaves the intent in place until the wait is
        // over, and the next line then takes it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent's text must contain the short URL from the share content.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://s.example/h"));
        pictures.shutdown();
    }
}
