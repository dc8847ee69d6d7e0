/*
 * Robolectric tests for the fans screen and the per-fan child list. They cover header counts and
 * row formatting, paging to an empty page with an end text, pull-to-refresh replacing rows,
 * opening a fan's own fans from the invite count, the help dialog, and the empty and error states.
 * Each test stubs the fans endpoints, builds the activity directly, and polls until rows or state
 * texts appear in the first tab's view.
 */
package com.dorbelix.shoppingguide.page.personal.fans;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.point.texts.PointHelpTexts;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /**
     * FAN_A has a nickname, level 3 and two fans. FAN_B has an empty nickname and zero fans, which
     * drives the placeholder name and the hidden invite count.
     */
    private static final String FAN_A = "{\"id\":\"101\",\"nickName\":\"小红\",\"phone\":\"13812345678\",\"regTime\":\"2019-07-15 10:20:00\",\"level\":3,\"fansNum\":2}";
    private static final String FAN_B = "{\"id\":\"102\",\"nickName\":\"\",\"phone\":\"13998765432\",\"regTime\":\"2019-08-02 09:00:00\",\"level\":1,\"fansNum\":0}";

    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String page(String... fans) {
        // allNum and effectiveNum are fixed at 25 and 20, so every page's header reads 25 and 20
        // whatever fans are passed, and page() with no fans is the empty page.
        return "{\"allNum\":25,\"effectiveNum\":20,\"fansList\":[" + String.join(",", fans) + "]}";
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.swipe_target);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment firstTab(FansActivity activity) {
        // Relies on the all-fans tab being the first fragment the manager reports.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void allFansTabShowsCountsRowsThenTheNextPageAndTheEnd() {
        server.page("fans/list", 1, page(FAN_A, FAN_B)).page("fans/list", 2, page());
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        // The placeholder name appears only once FAN_B's row is bound, which means both fans have
        // loaded.
        await(() -> TestServer.shows(firstTab(activity).getView(), "暂无昵称"));
        RecyclerView list = list(firstTab(activity));

        View header = list.getChildAt(0);
        assertEquals("25人", text(header, R.id.tv_all));
        assertEquals("20人", text(header, R.id.tv_valiad));
        View first = list.getChildAt(1);
        assertEquals("小红", text(first, R.id.tv_user_name));
        // The row masks the middle four digits of the phone, keeps only the date part of regTime,
        // and builds the invite and level labels from fansNum and level.
        assertEquals("138****5678", text(first, R.id.tv_phone));
        assertEquals("2019-07-15", text(first, R.id.tv_time));
        assertEquals("邀请2人", text(first, R.id.tv_count_arrow));
        assertEquals("LV3", text(first, R.id.tv_tag));
        View second = list.getChildAt(2);
        assertEquals("暂无昵称", text(second, R.id.tv_user_name));
        // With fansNum 0 the invite count is not shown.
        assertFalse(second.findViewById(R.id.tv_count_arrow).isShown());

        // the second page comes back empty: the list ends with the no-more text
        await(() -> list.getAdapter().getItemCount() == 4 && server.requestCount() >= 2);
        // The row is laid out by hand in a tall 1080 by 5000 frame so the footer is bound and its
        // text can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        await(() -> TestServer.shows(activity.getWindow().getDecorView(), "没有更多粉丝了~"));

        // a pull refreshes from the first page and replaces the rows instead of appending them
        server.page("fans/list", 1, page(FAN_A));
        ((SwipeToLoadLayout) firstTab(activity).getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Header, one fan and footer make 3. Appending to the old rows would have left more than
        // that.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void inviteCountOpensTheFansChildListOfThatFan() {
        // FAN_B comes first, so FAN_A is the row at position 2. The agent list is answered with a
        // bare array, one fan on page 1 and nothing on page 2.
        server.page("fans/list", 1, page(FAN_B, FAN_A)).page("fans/list", 2, page())
                .page("fans/agent-list", 1, "[" + FAN_B + "]").page("fans/agent-list", 2, "[]");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        await(() -> TestServer.shows(firstTab(activity).getView(), "暂无昵称"));
        RecyclerView list = list(firstTab(activity));

        // the header is row 0, so the tapped row at adapter position 2 is the second fan
        list.getChildAt(2).findViewById(R.id.tv_count_arrow).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FansChildActivity.class.getName(), next.getComponent().getClassName());

        FansChildActivity child = Robolectric.buildActivity(FansChildActivity.class, next).setup().get();
        // The child screen's title is built from the tapped fan's nickname, and the request uses
        // that fan's id 101.
        assertEquals("小红的粉丝", text(child.getWindow().getDecorView(), R.id.tv_title));
        View agents = child.getWindow().getDecorView();
        await(() -> TestServer.shows(agents, "暂无昵称") && TestServer.shows(agents, "没有更多粉丝了~"));
        assertTrue(server.requested("agentId=101"));
    }

    @Test
    public void agentListWithoutAnIdSendsNoRequest() {
        // With a null id, the child screen sends no request even after the main looper has run all
        // pending work.
        Intent intent = FansChildActivity.createIntent(RuntimeEnvironment.getApplication(), "小红", null);
        FansChildActivity child = Robolectric.buildActivity(FansChildActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requestCount());
    }

    @Test
    public void helpIconShowsTheCountsExplanation() {
        server.page("fans/list", 1, page(FAN_A)).page("fans/list", 2, page());
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        await(() -> TestServer.shows(firstTab(activity).getView(), "小红"));
        RecyclerView list = list(firstTab(activity));

        list.getChildAt(0).findViewById(R.id.tv_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must show the exact text held in PointHelpTexts.inviteUserStatsNote.
        assertTrue(TestServer.shows(dialog.getWindow().getDecorView(), PointHelpTexts.inviteUserStatsNote));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyStateAndAFailureOffersRetry() {
        // A first page with no fans shows the empty-state text instead of a list.
        server.ok("fans/list", page());
        FansActivity activity = Robolectric.buildActivity(FansActivity.class).setup().get();
        View root = firstTab(activity).getView();
        await(() -> TestServer.shows(root, "您还没有自己的粉丝哦~"));

        // A body that is not JSON makes the load fail. A second activity is built so the failure
        // shows in its own status view.
        server.answer("fans/list", "not json");
        FansActivity failing = Robolectric.buildActivity(FansActivity.class).setup().get();
        LoadStatusView status = firstTab(failing).getView().findViewById(R.id.load_status_view);
        await(() -> TestServer.shows(status, "点击重试"));
    }
}
