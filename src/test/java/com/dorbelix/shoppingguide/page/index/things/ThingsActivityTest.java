/*
 * Robolectric tests for the things screen that RouteUtil opens for jump type 12: parent category
 * tabs, the child-category sub-pages inside each tab, goods lists that load more and refresh, the
 * intro shown on the first visit, and the floating counter button. Each test stubs endpoints on
 * its own TestServer before opening the screen, then polls with await until the asynchronous loads
 * appear in the view tree. The helpers find fragments by the tag FragmentPagerAdapter gives them,
 * "android:switcher:<pager id>:<position>". pick uses it to reach a category page, and goodsList
 * uses it to reach the list inside one of that page's sub-pages.
 */
package com.dorbelix.shoppingguide.page.index.things;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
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

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThingsActivityTest {

    /**
     * Two parents: the first has three children, with ids 11 to 13, and the second has none. The
     * grid test relies on that missing children list to get the toast instead of a grid.
     */
    private static final String CATEGORIES = "{\"categories\":[{\"id\":\"1\",\"name\":\"居家\",\"children\":"
            + "[{\"id\":\"11\",\"name\":\"收纳\"},{\"id\":\"12\",\"name\":\"厨房\"},{\"id\":\"13\",\"name\":\"清洁\"}]},"
            + "{\"id\":\"2\",\"name\":\"美妆\"}]}";

    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * server, and tearDown shuts it down.
     */
    private final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Builds a JSON array of count goods with ids from through from + count - 1 and titles made of
     * the fixed prefix plus the id. For example, goods(5, 1) gives one item with id 5, and
     * goods(1, 4) gives ids 1 to 4.
     */
    private static String goods(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            // The comma is written only before items after the first, so the array stays valid
            // JSON for any count, including zero.
            json.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"好货").append(i)
                    .append("\",\"pic\":\"\",\"quanJine\":\"5\",\"xiaoliang\":100}");
        }
        return json.append("]").toString();
    }

    /** The things screen as RouteUtil opens it, with the first category's page shown. */
    private ThingsActivity open() {
        // Routing through RouteUtil tests the intent the app itself builds. The shadow application
        // records that started intent, and the next line takes it.
        RouteUtil.route(app, new Gson().fromJson("{\"jump_type\":12}", JumpBean.class), "test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ThingsActivity activity = Robolectric.buildActivity(ThingsActivity.class, intent).setup().get();
        // setup() can return before the pager's first fragment has created its view, so the helper
        // polls until page 0 and its view both exist.
        await(() -> pick(activity, 0) != null && pick(activity, 0).getView() != null);
        return activity;
    }

    private static ThingPickFragment pick(ThingsActivity activity, int tab) {
        // The cast assumes the outer pager only holds ThingPickFragment pages. It returns null
        // until the adapter has added the fragment for that position.
        return (ThingPickFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    private static RecyclerView goodsList(ThingPickFragment pick, int page) {
        // Sub-pages are nested inside the category fragment, so they are looked up in its child
        // fragment manager with the inner pager's id.
        Fragment sub = pick.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sub_viewpager + ":" + page);
        return sub.getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void routeOpensParentTabsChildTitlesAndGoodsAndTheIntroOnlyOnTheFirstVisit() {
        server.ok("things/categories", CATEGORIES).ok("things/goods", goods(1, 2));
        ThingsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "居家") && shows(root, "美妆") && shows(root, "收纳") && shows(root, "好货1"));
        // parentId=1 shows that the children were fetched for the first parent, and cid=11 shows
        // that the goods were fetched for that parent's first child.
        assertTrue(server.requested("parentId=1") && server.requested("cid=11"));

        // The intro must have been started by this first visit. After the intro activity has been
        // set up once, a second open starts nothing.
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThingsIntroActivity.class.getName(), intro.getComponent().getClassName());
        Robolectric.buildActivity(ThingsIntroActivity.class, intro).setup();
        ThingsActivity again = open();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void failedCategoriesOfferRetry() {
        // No stub is registered before the screen opens, so the categories load fails and the
        // status view offers a retry.
        RouteUtil.route(app, new Gson().fromJson("{\"jump_type\":12}", JumpBean.class), "test");
        ThingsActivity activity = Robolectric.buildActivity(ThingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> shows(activity.findViewById(R.id.load_status_view), "点击重试"));
        // The stubs are added only after the failure has shown, so the request made by the retry
        // tap succeeds.
        server.ok("things/categories", CATEGORIES).ok("things/goods", goods(1, 2));
        activity.findViewById(R.id.load_status_retry).performClick();
        await(() -> pick(activity, 0) != null && shows(activity.getWindow().getDecorView(), "收纳"));
    }

    @Test
    public void introTapsStepThroughThreePicturesThenFinishAndSkipFinishes() {
        ThingsIntroActivity intro = Robolectric.buildActivity(ThingsIntroActivity.class).setup().get();
        View picture = intro.findViewById(R.id.img_intross);
        // Each pass checks the current picture, then taps it. After the third tap the activity
        // must be finishing, not showing a fourth picture.
        for (int expected : new int[]{R.mipmap.bg_intro_thing1, R.mipmap.bg_intro_thing2, R.mipmap.bg_intro_thing3}) {
            // Idles the main looper so that any change posted by the previous tap is applied
            // before the drawable is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, shadowOf(((ImageView) picture).getDrawable()).getCreatedFromResId());
            assertFalse(intro.isFinishing());
            picture.performClick();
        }
        assertTrue(intro.isFinishing());

        // A fresh intro checks the skip button on its own, starting from the first picture.
        ThingsIntroActivity skipped = Robolectric.buildActivity(ThingsIntroActivity.class).setup().get();
        skipped.findViewById(R.id.tv_pass_intro).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void titleTapAndGridTapSelectTheirPageAndTheArrowsOpenAndCloseTheGrid() {
        server.ok("things/categories", CATEGORIES).ok("things/goods", goods(1, 2));
        ThingsActivity activity = open();
        ThingPickFragment pick = pick(activity, 0);
        View root = pick.getView();
        ViewPager pager = root.findViewById(R.id.sub_viewpager);
        View grid = root.findViewById(R.id.user_pop_choice_things_category);

        await(() -> shows(root, "厨房"));
        ArrayList<View> titles = new ArrayList<>();
        // The search is limited to the indicator, so the match is the title tab and not the same
        // text in the grid.
        root.findViewById(R.id.sub_indicator).findViewsWithText(titles, "厨房", View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        // The second child is at index 1, so tapping its title selects sub-page 1.
        assertEquals(1, pager.getCurrentItem());

        root.findViewById(R.id.img_arrrow_choise).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        RecyclerView gridList = root.findViewById(R.id.recycleView);
        // The grid fills asynchronously, one row per child, which is three rows for the first
        // parent.
        await(() -> gridList.getChildCount() == 3);
        // Row 2 is the third child, so the pager moves to page 2 and the grid closes after the
        // choice.
        gridList.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, grid.getVisibility());

        root.findViewById(R.id.img_arrrow_choise).performClick();
        // Lets the reopened grid settle before its own arrow is tapped to close it.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.img_pop_arrrow_choise).performClick();
        assertEquals(View.GONE, grid.getVisibility());

        // the second category has no children: its arrow only says so
        activity.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        // The second tab's fragment and view may not exist yet after the page change, so the test
        // waits for both.
        await(() -> pick(activity, 1) != null && pick(activity, 1).getView() != null);
        pick(activity, 1).getView().findViewById(R.id.img_arrrow_choise).performClick();
        // The toast uses a custom view, so its text is read from tv_toast_custom.
        assertEquals("暂无筛选数据", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString());
    }

    @Test
    public void subPageLoadsMoreUntilAnEmptyPageAndRefreshStartsAgain() {
        // Page 1 holds four goods, page 2 holds one, and page 3 is empty. The list should
        // therefore end at five goods followed by the end text.
        server.ok("things/categories", CATEGORIES).page("things/goods", 1, goods(1, 4))
                .page("things/goods", 2, goods(5, 1)).page("things/goods", 3, "[]");
        ThingsActivity activity = open();
        RecyclerView list = goodsList(pick(activity, 0), 0);
        await(() -> shows(list, "好货1"));
        // Each poll scrolls to the last row, which triggers the next load-more, until the fifth
        // item and the end text are both shown.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "好货5") && shows(list, "没有更多好货了~");
        });
        // A request for page 3 proves that loading went on until a page came back empty.
        assertTrue(server.requested("page=3"));

        // The count is saved first so the wait below can see the new request that the refresh
        // sends.
        int before = server.requestCount();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        swipe.setRefreshing(true);
        await(() -> server.requestCount() > before && !swipe.isRefreshing());
        // Before the refresh the adapter held five goods plus the footer, which is 6 rows. A
        // refresh that restarts from page 1 stays at or below 6, while appending to the old rows
        // would give 9 or more.
        assertTrue(list.getAdapter().getItemCount() <= 6);
    }

    @Test
    public void floatButtonShowsTheCounterWhileScrollingThenBackToTopWhichScrollsUp() {
        // Twenty goods arrive on page 1, and the empty page 2 ends the list.
        server.ok("things/categories", CATEGORIES).page("things/goods", 1, goods(1, 20)).page("things/goods", 2, "[]");
        ThingsActivity activity = open();
        View root = pick(activity, 0).getView();
        RecyclerView list = goodsList(pick(activity, 0), 0);
        await(() -> shows(list, "好货1"));
        View floatBtn = root.findViewById(R.id.relative_float_btn);
        assertEquals(View.GONE, floatBtn.getVisibility());

        // A direct 2000-pixel scroll makes the button appear with its counter, and the total of 20
        // shows in the counter.
        list.scrollBy(0, 2000);
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertTrue(root.findViewById(R.id.linear_float_btn_num).isShown());
        assertTrue(shows(root, "20"));

        list.smoothScrollBy(0, 50);
        // Two seconds of main-looper time let the smooth scroll finish. After that the button
        // shows its back-to-top view instead of the counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(root.findViewById(R.id.linear_float_btn_to_top).isShown());
        assertFalse(root.findViewById(R.id.linear_float_btn_num).isShown());

        // The tap returns the list to the top and hides the button. canScrollVertically(-1) being
        // false means nothing is left above.
        floatBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, floatBtn.getVisibility());
        assertFalse(list.canScrollVertically(-1));
    }
}
