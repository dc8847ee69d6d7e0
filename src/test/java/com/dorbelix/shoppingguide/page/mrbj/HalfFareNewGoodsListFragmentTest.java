/*
 * Robolectric tests for the goods list fragment that shows one round on the half-price page. They
 * cover the round header and goods, the floating counter and back-to-top button, opening a goods
 * detail, loading each tab only on its first visit, refresh versus load-more, and the error, retry
 * and empty states. Each test opens the page with the shared helpers, finds the round's fragment
 * by its page_index argument, and reads the goods back from the list adapter's data.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import static com.dorbelix.shoppingguide.page.mrbj.HalfFareNewActivityTest.ROUNDS;
import static com.dorbelix.shoppingguide.page.mrbj.HalfFareNewActivityTest.open;
import static com.dorbelix.shoppingguide.page.mrbj.HalfFareNewActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareGoodsBean;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewGoodsListFragmentTest {

    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * A page of goods titled by the given names, of total goods in the round.
     */
    private static String goods(int total, String... titles) {
        StringBuilder list = new StringBuilder();
        for (String title : titles) {
            // The separator depends on whether the builder is still empty, so no leading comma is
            // written. goods(0) with no titles gives an empty list.
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(title)
                    .append("\",\"title\":\"").append(title).append("\"}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

    private static HalfFareNewGoodsListFragment page(HalfFareNewActivity activity, int index) {
        List<HalfFareNewGoodsListFragment> found = new ArrayList<>();
        // Fragments are added asynchronously, so every fragment is filtered again on each poll
        // until one with the wanted page_index exists. The first match is returned.
        TestServer.await(() -> {
            activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HalfFareNewGoodsListFragment && f.getArguments().getInt("page_index") == index)
                    .forEach(f -> found.add((HalfFareNewGoodsListFragment) f));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static List<String> titles(HalfFareNewGoodsListFragment fragment) {
        List<String> titles = new ArrayList<>();
        BaseQuickAdapter adapter = (BaseQuickAdapter) fragment.recyclerGoodsList.getAdapter();
        // The adapter is null until the fragment has loaded once. That case yields an empty list,
        // and the lazy-loading test relies on it.
        for (Object goods : adapter == null ? new ArrayList<>() : adapter.getData()) {
            titles.add(((HalfFareGoodsBean) goods).getTitle());
        }
        return titles;
    }

    private static String text(HalfFareNewGoodsListFragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        // A missing view gives "" instead of throwing, so await conditions just stay false until
        // the header is bound.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    @Test
    public void roundShowsHeaderAndGoodsCountsThemWhileScrollingAndOpensTheTappedGoods() {
        String[] twelve = {"G1", "G2", "G3", "G4", "G5", "G6", "G7", "G8", "G9", "G10", "G11", "G12"};
        // Twelve goods with a total of 12, plus a header title and tips for the round.
        server.ok("half-price/rounds", ROUNDS).ok("half-price/header", "{\"title\":\"早市半价\",\"tips\":\"限购2件\"}")
                .ok("half-price/goods", goods(12, twelve));
        HalfFareNewActivity activity = open();
        HalfFareNewGoodsListFragment fragment = page(activity, 0);
        TestServer.await(() -> titles(fragment).size() == 12
                && "早市半价".equals(text(fragment, R.id.tv_half_fare_header_title)));
        assertEquals(View.GONE, fragment.loadStatusView.getVisibility());

        // The header occupies adapter position 0, so position 12 is the twelfth goods. The counter
        // should then read 12 of 12.
        fragment.recyclerGoodsList.scrollToPosition(12);
        TestServer.await(() -> HalfFareNewActivity.getFloatButton().getVisibility() == View.VISIBLE);
        assertEquals("12", HalfFareNewActivity.getCurrentNumText().getText().toString());
        assertEquals("12", HalfFareNewActivity.getTotalNumText().getText().toString());
        // The float button and counters are reached through static accessors on the activity.
        // Tapping the button scrolls to the top, and once there it hides.
        HalfFareNewActivity.getFloatButton().performClick();
        TestServer.await(() -> fragment.getLayoutManager().findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, HalfFareNewActivity.getFloatButton().getVisibility());

        // Position 1 is the first goods because the header sits at 0. The detail intent carries an
        // IntentGoodsDetailBean with that goods' id.
        fragment.recyclerGoodsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1", ((IntentGoodsDetailBean) detail.getSerializableExtra("intentBean")).getId());
    }

    @Test
    public void firstVisitLoadsTheRoundAndLaterVisitsOnlyPassTheListPositionOn() {
        server.ok("half-price/rounds", ROUNDS).ok("half-price/goods", goods(3, "A", "B", "C"));
        HalfFareNewActivity activity = open();
        HalfFareNewGoodsListFragment first = page(activity, 0);
        HalfFareNewGoodsListFragment second = page(activity, 1);
        TestServer.await(() -> titles(first).size() == 3);
        // The neighbouring tab's fragment already exists but has not loaded, so its adapter is
        // still null.
        assertNull(second.recyclerGoodsList.getAdapter());

        // The stub is replaced before the switch, so the second tab's first load gets one goods
        // with a total of 1.
        server.ok("half-price/goods", goods(1, "D"));
        activity.viewpager.setCurrentItem(1);
        TestServer.await(() -> titles(second).size() == 1);
        assertEquals("1", HalfFareNewActivity.getTotalNumText().getText().toString());

        // Returning to the first tab must send no request. It only restores that round's counters
        // to 3 of 3.
        int requests = server.requestCount();
        activity.viewpager.setCurrentItem(0);
        TestServer.await(() -> "3".equals(HalfFareNewActivity.getCurrentNumText().getText().toString()));
        assertEquals("3", HalfFareNewActivity.getTotalNumText().getText().toString());
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void pullToRefreshReplacesTheListWhileTheListEndLoadsTheNextPage() {
        // Page 1 holds two goods and page 2 holds one, with a total of 3. Reaching three titles
        // therefore shows that the list end fetched page 2.
        server.ok("half-price/rounds", ROUNDS).page("half-price/goods", 1, goods(3, "A", "B"))
                .page("half-price/goods", 2, goods(3, "C"));
        HalfFareNewActivity activity = open();
        HalfFareNewGoodsListFragment fragment = page(activity, 0);
        TestServer.await(() -> titles(fragment).size() == 3);
        assertEquals("[A, B, C]", titles(fragment).toString());

        // The new page 1 has a total of 2. A refresh must replace the list with [X, Y] rather than
        // append to [A, B, C].
        server.page("half-price/goods", 1, goods(2, "X", "Y"));
        fragment.mSwipeToLoadLayout.setRefreshing(true);
        TestServer.await(() -> titles(fragment).contains("X"));
        assertEquals("[X, Y]", titles(fragment).toString());
        assertFalse(fragment.mSwipeToLoadLayout.isRefreshing());
    }

    @Test
    public void failedGoodsShowErrorAndRetryShowsTheSkeletonThenTheEmptyState() {
        // Only rounds are stubbed, so the goods request fails and the round shows its error state.
        server.ok("half-price/rounds", ROUNDS);
        HalfFareNewActivity activity = open();
        HalfFareNewGoodsListFragment fragment = page(activity, 0);
        TestServer.await(() -> shows(fragment.loadStatusView, R.id.load_status_error));

        // goods(0) is {"total":0,"list":[]}, which the fragment shows as the empty state.
        server.ok("half-price/goods", goods(0));
        fragment.loadStatusView.findViewById(R.id.load_status_retry).performClick();
        // Right after the retry tap, the view under load_status_view is not a LoadStatusView. That
        // is where the test sees the skeleton in its place before the empty state arrives.
        assertFalse(fragment.getView().findViewById(R.id.load_status_view) instanceof LoadStatusView);
        TestServer.await(() -> shows(fragment.loadStatusView, R.id.load_status_empty));
    }
}
