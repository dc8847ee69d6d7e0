/*
 * Starts the launcher activity with Robolectric against a test server and exercises its home tab.
 * It covers the search word, the tabs and their pop-up grid, the float ad, the back key,
 * signed-out and signed-in header entries, paging and refresh of the pick list, lazily loaded
 * category tabs, the web column and push intents. Every test gets the same answers from setUp,
 * calls start to build the activity and wait for the tabs and first goods, then drives views and
 * reads started intents through the helpers. tearDown ends the activity, stops the server and
 * clears a static url on HomePickPresenter so tests stay independent.
 */
package com.dorbelix.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.dorbelix.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.dorbelix.shoppingguide.page.index.home.HomePickNewFragment;
import com.dorbelix.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.dorbelix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dorbelix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.dorbelix.shoppingguide.page.personal.login.LoginActivity;
import com.dorbelix.shoppingguide.page.personal.msg.MessageActivity;
import com.dorbelix.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.dorbelix.shoppingguide.page.web.WebPageActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_view.tablayout.CustomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The launcher and its home tab, as the app starts them, against the test's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {

    /**
     * Four home tabs in pager order. Index 0 is the pick tab. Indexes 1 and 2 are category tabs
     * whose ids 5 and 6 appear as cid in category requests. Index 3 is a web column whose relative
     * url is loaded against ApiHelper's base url.
     */
    private static final String TABS = "[{\"id\":0,\"name\":\"精选\",\"type\":1},{\"id\":5,\"name\":\"女装\",\"type\":2},"
            + "{\"id\":6,\"name\":\"男装\",\"type\":2},{\"id\":9,\"name\":\"会场\",\"type\":3,\"url\":\"column/a.html\"}]";

    private TestServer server;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() {
        // The pick goods come as ten of twelve goods on page 1 and the last two on page 2; the
        // category goods come as one answer of four goods.
        server = new TestServer().ok("home/tabs", TABS)
                .ok("home/search-words", "[{\"title\":\"冰丝凉席\"}]")
                .ok("home/float-ad", "{\"title\":\"半价\",\"pic\":\"\",\"jump\":{\"jump_type\":31,\"jump_value\":\"\"}}")
                .ok("home/pick-navs", "[{\"title\":\"品牌特卖\",\"jump\":{\"jump_type\":11,\"jump_value\":\"\"}}]")
                .ok("home/user-state", "{\"signed\":false,\"signRemind\":\"签到领钱\",\"unreadMsg\":3}")
                .page("home/pick-goods", 1, goods(1, 10, 12))
                .page("home/pick-goods", 2, goods(11, 2, 12))
                .ok("home/category-goods", goods(101, 4, 4));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.shutdown();
        // Clears the static url the pick presenter keeps, so a value set in one test does not
        // carry into the next.
        HomePickPresenter.url = "";
    }

    /**
     * Wraps count goods with ids from onward in an object with the given total; the first item
     * gets no leading comma because list is still empty. For example, goods(11, 2, 12) yields ids
     * 11 and 12 with total 12, the last page of the pick list.
     */
    private static String goods(int from, int count, int total) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"商品").append(i)
                    .append("\",\"jiage\":\"9.9\",\"yuanjia\":\"19.9\",\"quanJine\":\"10\",\"xiaoliang\":1200}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

    private void start(Intent intent) {
        // setup() moves the activity through create, start and resume. The wait then holds until
        // all four tabs exist and the pick list shows more than two children, so the first goods
        // page has arrived.
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = controller.get();
        TestServer.await(() -> tabLayout().getTabCount() == 4 && list(HomePickNewFragment.class).getChildCount() > 2);
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN));
    }

    private CustomTabLayout tabLayout() {
        return activity.findViewById(R.id.index_home_custom_tab);
    }

    private <T extends Fragment> T page(Class<T> type) {
        // The launcher's first fragment is the home fragment, and its child fragment manager holds
        // the pager pages. Returns the first page of the given class, or null when that page has
        // not been created yet, in which case list and the view lookups fail.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        // swipe_target is the scrolling child of a page's pull-to-refresh layout: a RecyclerView
        // on list pages, a WebView in the web column.
        return page(type).getView().findViewById(R.id.swipe_target);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // One second of idling lets posted work and animations run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        // Each call consumes one started intent, so successive calls return them in start order
        // and null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Flattens a view tree into its TextViews' texts in child order, each followed by a comma;
     * views that are neither TextView nor ViewGroup add nothing. For the four tabs this gives
     * "精选,女装,男装,会场,".
     */
    private String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ",";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void homeLoadsItsHeaderTabsAndFloatAdAndThePopUpSelectsATab() {
        start();
        TextView search = activity.findViewById(R.id.tv_index_home_search_recommend);
        // Waits until the search hint shows the served word, the float ad is visible, and the pick
        // list shows the navigation entry directly before the first goods.
        TestServer.await(() -> search.getText().toString().equals("冰丝凉席") && activity.findViewById(R.id.linear_float_base).isShown()
                && texts(list(HomePickNewFragment.class)).contains("品牌特卖,商品1,"));
        assertEquals("精选,女装,男装,会场,", texts(tabLayout()));

        click(R.id.linear_float_close);
        assertFalse(activity.findViewById(R.id.linear_float_base).isShown());

        click(R.id.linear_index_home_category_pick_open);
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        assertEquals("精选,女装,男装,会场,", texts(grid));
        // Tapping the third grid item selects pager index 2 and closes the pop-up.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.index_home_view_pager)).getCurrentItem());
        assertFalse(activity.findViewById(R.id.index_home_category_pop_base).isShown());

        // The fixed pick entry returns the pager to the first tab.
        click(R.id.linear_index_home_pick_fixation_base);
        assertEquals(0, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.index_home_view_pager)).getCurrentItem());
    }

    @Test
    public void backKeyClosesThePopUpBeforeItLeavesTheApp() {
        start();
        click(R.id.linear_index_home_category_pick_open);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the pop-up open, the back key is consumed: onKeyDown returns true and only the
        // pop-up closes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.findViewById(R.id.index_home_category_pop_base).isShown());

        IndexHomeNewFragment home = (IndexHomeNewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Once the pop-up is closed, the home fragment no longer consumes back, which leaves it to
        // the activity.
        assertFalse(home.handleBackKey(KeyEvent.KEYCODE_BACK, back));
        // Only the back key goes to the tab.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
    }

    @Test
    public void signedOutEntriesAskForLoginAndSignedInOnesOpenTheirPages() {
        start();
        // While signed out, the header's sign-in and message entries both start LoginActivity, and
        // no user state is fetched.
        assertTrue(activity.findViewById(R.id.login_tip_view).isShown());
        click(R.id.relative_index_home_sign_base);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.linear_index_home_msg_base);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(server.requested("home/user-state"));

        // Signs in by entering a phone number and tapping the action button; the login screen
        // finishes and the launcher's login tip hides without a restart.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_plain_input)).setText("13800000000");
        login.findViewById(R.id.tv_plain_action).performClick();
        assertTrue(login.isFinishing());
        assertFalse(activity.findViewById(R.id.login_tip_view).isShown());

        // Pausing and resuming makes the home tab fetch user state for the new session. Its unread
        // count and unsigned remind then show the message dot and the remind text.
        controller.pause().resume();
        TextView remind = activity.findViewById(R.id.tv_index_home_not_sign_remind);
        TestServer.await(() -> activity.findViewById(R.id.v_index_home_msg_point).isShown()
                && remind.isShown() && remind.getText().toString().equals("签到领钱"));
        // the dot sits on the icon's corner; the search box keeps its width
        assertTrue(activity.findViewById(R.id.linear_index_home_search_base).getWidth()
                > activity.getResources().getDisplayMetrics().widthPixels / 2);
        // The request carries the number used to sign in as the user id.
        assertTrue(server.requested("uid=13800000000"));
        click(R.id.relative_index_home_sign_base);
        // Once signed in, the same entries go past login to their own pages.
        assertEquals(SignInNewActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.linear_index_home_msg_base);
        Intent msg = next();
        assertEquals(MessageActivity.class.getName(), msg.getComponent().getClassName());
        assertTrue(msg.getSerializableExtra("intentBean") instanceof IntentDataBean);
    }

    @Test
    public void pickListLoadsMoreRefreshesToItsFirstPageAndOpensGoods() {
        start();
        RecyclerView list = list(HomePickNewFragment.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Reaching the last row asks for page 2; fourteen rows are the twelve goods plus two rows
        // that are not goods.
        TestServer.await(() -> list.getAdapter().getItemCount() == 14);
        assertTrue(server.requested("page=2"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.await(() -> texts(list).contains("没有更多了"));

        // Page 1 now reports a total of ten. Refreshing starts over from page 1, so the list drops
        // to ten goods plus the same two other rows.
        server.page("home/pick-goods", 1, goods(1, 10, 10));
        ((OnRefreshListener) page(HomePickNewFragment.class)).onRefresh();
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the navigation row, so child 1 is the first goods row.
        list.getChildAt(1).performClick();
        Intent detail = next();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void categoryTabsLoadLazilyWithASkeletonAndInTheChosenOrder() {
        start();
        assertFalse(server.requested("home/category-goods"));
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.index_home_view_pager)).setCurrentItem(1, false);
        View status = page(HomeCategoryNewFragment.class).getView().findViewById(R.id.load_status_view);
        // While it loads, the status view is a skeleton, not the LoadStatusView widget.
        assertFalse(status instanceof LoadStatusView);
        RecyclerView list = list(HomeCategoryNewFragment.class);
        // Five rows are the four served goods plus one more row.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertTrue(server.requested("cid=5") && server.requested("sort=0"));
        assertFalse(server.requested("cid=6"));

        ((ViewGroup) page(HomeCategoryNewFragment.class).getView().findViewById(R.id.order_view_today_category)).getChildAt(1).performClick();
        // Tapping the second order option reloads the tab with sort 1.
        TestServer.await(() -> server.requested("sort=1"));
    }

    @Test
    public void webColumnLoadsItsPageAndRefreshLoadsItAgain() {
        start();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.index_home_view_pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page(HomeWebColumnFragment.class).getView().findViewById(R.id.swipe_target);
        // The column's relative url is resolved against ApiHelper's base url.
        assertEquals(ApiHelper.baseUrl() + "column/a.html", shadowOf(web).getLastLoadedUrl());
        // Loading a blank page first makes the next check prove that refresh reloaded the column
        // url.
        web.loadUrl("about:blank");
        ((OnRefreshListener) page(HomeWebColumnFragment.class)).onRefresh();
        assertEquals(ApiHelper.baseUrl() + "column/a.html", shadowOf(web).getLastLoadedUrl());

        // Off screen the page loses its view; back on screen its new web view loads the page again.
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.index_home_view_pager);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        WebView again = page(HomeWebColumnFragment.class).getView().findViewById(R.id.swipe_target);
        assertTrue(again != web);
        assertEquals(ApiHelper.baseUrl() + "column/a.html", shadowOf(again).getLastLoadedUrl());
    }

    @Test
    public void pushIntentsOpenTheirUrlOrHandTheListToThePickTab() {
        // Type 13 with a url hands that url to the pick tab, which then requests goods with
        // url=summer.
        IntentDataBean pick = new IntentDataBean();
        pick.setType(13);
        pick.setUrl("summer");
        start(new Intent(Intent.ACTION_MAIN).putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", pick));
        TestServer.await(() -> server.requested("url=summer"));

        IntentDataBean web = new IntentDataBean();
        web.setType(6);
        web.setUrl("https://example.invalid/a");
        // On a launcher that is already running, a type 6 push opens WebPageActivity with the
        // bean's url.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", web));
        Intent opened = next();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.invalid/a", ((IntentDataBean) opened.getSerializableExtra("intentBean")).getUrl());
    }
}
