/*
 * Opens the launcher with Robolectric, switches to the 9.9 tab through its bottom bar and checks
 * that tab against a per-test server. Navigation entries and tags come from nine/index, and goods
 * of the selected tag come from nine/goods. Tests check taps that start the gather list or a goods
 * detail, pull-to-refresh gated by the app bar's offset, the error and empty states, and a push
 * that picks a tag by its url. The goods JSON comes from NineGatherGoodsListActivityTest.goods.
 */
package com.dorbelix.shoppingguide.page.index.nine;

import static com.dorbelix.shoppingguide.page.index.nine.NineGatherGoodsListActivityTest.goods;
import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    /**
     * Two navigation entries whose jump_value and jump_title become the gather list's tag and
     * title, and three tags whose order is the pager order: jingxuan, jujia, meishi.
     */
    private static final String INDEX = "{\"navigations\":["
            + "{\"title\":\"9.9包邮\",\"jump\":{\"jump_type\":14,\"jump_value\":\"baoyou\",\"jump_title\":\"9.9包邮精选\"}},"
            + "{\"title\":\"居家百货\",\"jump\":{\"jump_type\":14,\"jump_value\":\"jujia\",\"jump_title\":\"居家百货\"}}],"
            + "\"tags\":[{\"name\":\"精选\",\"tag\":\"jingxuan\"},{\"name\":\"居家\",\"tag\":\"jujia\"},{\"name\":\"美食\",\"tag\":\"meishi\"}]}";

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh server.
     */
    private final TestServer server = new TestServer();
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexNineNewFragment tab;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Starts the launcher and selects the 9.9 tab in its bottom bar. */
    private View open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        // The tab fragment is found by the tag "9.9" once the bar's second entry has been tapped;
        // its view is the root the tests search.
        tab = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("9.9");
        return tab.getView();
    }

    @Test
    public void tabShowsNavigationTagsAndTheFirstTagsGoods() {
        server.ok("nine/index", INDEX).ok("nine/goods", goods("毛巾", 0, 3, 3));
        View root = open();
        await(() -> shows(root, "毛巾0"));
        assertTrue(shows(root, "9.9包邮") && shows(root, "居家百货"));
        assertTrue(shows(root, "精选") && shows(root, "居家") && shows(root, "美食"));
        assertFalse(root.findViewById(R.id.load_status_view).isShown());
        // The first tag's goods are loaded as soon as the tab opens.
        assertTrue(server.requested("tag=jingxuan"));
        controller.pause().stop().destroy();
        // Destroying the activity clears the fragment's static swipe layout and float button
        // references.
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void navigationOpensTheGatherListAndAGoodsRowItsDetail() {
        server.ok("nine/index", INDEX).ok("nine/goods", goods("毛巾", 0, 3, 3));
        View root = open();
        await(() -> shows(root, "毛巾0"));
        RecyclerView navigation = root.findViewById(R.id.recycler_nine_new_top_navigation);
        navigation.getChildAt(0).performClick();
        Intent gather = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        // Navigation entry 0 passes its jump_title as intent_title and its jump_value as
        // intent_tag.
        assertEquals("9.9包邮精选", gather.getStringExtra("intent_title"));
        assertEquals("baoyou", gather.getStringExtra("intent_tag"));

        RecyclerView goods = root.findViewById(R.id.recycler_nine_tag_goods);
        goods.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshWorksOnlyWhileTheAppBarIsFullyOpen() {
        server.ok("nine/index", INDEX).ok("nine/goods", goods("毛巾", 0, 3, 3));
        View root = open();
        await(() -> shows(root, "毛巾0"));
        AppBarLayout appBar = root.findViewById(R.id.app_bar_layout);
        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);

        appBar.setExpanded(false, false);
        // The fragment's static scrollOffset follows the app bar: below zero while collapsed, zero
        // when fully open.
        await(() -> IndexNineNewFragment.scrollOffset < 0);
        swipe.setRefreshing(true);
        // While the bar is collapsed, a refresh request is turned back at once.
        assertFalse(swipe.isRefreshing());

        appBar.setExpanded(true, false);
        await(() -> IndexNineNewFragment.scrollOffset == 0);
        // New answers for both routes show that a refresh reloads both the navigation and the
        // goods.
        server.ok("nine/index", INDEX.replace("居家百货", "居家好物")).ok("nine/goods", goods("雨伞", 0, 3, 3));
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        await(() -> shows(root, "雨伞0") && shows(root, "居家好物") && !swipe.isRefreshing());
    }

    @Test
    public void aFailureShowsTheErrorAndRetryWithoutTagsShowsEmpty() {
        // No route is set yet, so the first load fails and shows the error view.
        View root = open();
        await(() -> root.findViewById(R.id.load_status_error).isShown());
        // An index with no tags leaves nothing to show, so the retry ends in the empty view.
        server.ok("nine/index", "{\"navigations\":[],\"tags\":[]}");
        root.findViewById(R.id.load_status_retry).performClick();
        await(() -> root.findViewById(R.id.load_status_empty).isShown());
    }

    @Test
    public void pushIntentSelectsTheTabOfItsUrl() {
        server.ok("nine/index", INDEX).ok("nine/goods", goods("毛巾", 0, 3, 3));
        View root = open();
        await(() -> shows(root, "毛巾0"));
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("meishi");
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        // The url meishi matches the third tag, so the pager moves to index 2 at once and that
        // tag's goods are requested.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        await(() -> server.requested("tag=meishi"));
    }
}
