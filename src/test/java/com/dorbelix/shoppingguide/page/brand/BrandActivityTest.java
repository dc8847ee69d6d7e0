package com.dorbelix.shoppingguide.page.brand;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    private static final String COLUMN = "{\"title\":\"品牌特卖\",\"top_pic\":\"\",\"categories\":["
            + "{\"id\":1,\"name\":\"精选\",\"bac_pic\":\"\",\"param1\":\"all\"},{\"id\":2,\"name\":\"美妆\",\"bac_pic\":\"\"}]}";

    private final TestServer server = new TestServer();
    private static ActivityController<BrandActivity> controller;

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String brands(int total, int... ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            list.append(list.length() > 0 ? "," : "").append("{\"id\":\"b").append(id).append("\",\"name\":\"品牌")
                    .append(id).append("\",\"slogan\":\"口号").append(id)
                    .append("\",\"goods\":[{\"id\":\"g").append(id).append("\",\"title\":\"商品").append(id)
                    .append("\",\"image\":\"\",\"price\":\"9.9\"}]}");
        }
        return "{\"total\":" + total + ",\"list\":[" + list + "]}";
    }

    /** Opens the page the way the app does: a server jump through RouteUtil. */
    private static BrandActivity open(String title) {
        Application app = RuntimeEnvironment.getApplication();
        JumpBean jump = new Gson().fromJson("{\"jump_type\":" + RouteUtil.JUMP_BRAND + ",\"jump_value\":\"" + title + "\"}", JumpBean.class);
        RouteUtil.route(app, jump, "首页");
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(BrandActivity.class, intent).setup();
        return controller.get();
    }

    private static BrandCategoryListFragment page(BrandActivity activity, int index) {
        return (BrandCategoryListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    private static RecyclerView list(BrandActivity activity, int index) {
        return layout(page(activity, index).getView().findViewById(R.id.swipe_target), 5000);
    }

    private static RecyclerView layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    @Test
    public void routedPageShowsTitleTabsAndTheFirstCategorysBrandsAndBackFinishes() {
        server.ok("brand/column", COLUMN).ok("brand/list", brands(2, 1, 2));
        BrandActivity activity = open("大牌好物");
        CustomTabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("美妆", tabs.getTitleView(1).getText().toString());
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "大牌好物"));

        await(() -> page(activity, 0) != null && shows(page(activity, 0).getView(), "品牌2"));
        View pageRoot = page(activity, 0).getView();
        assertTrue(shows(pageRoot, "口号1") && shows(pageRoot, "商品1") && shows(pageRoot, "¥9.9"));
        RecyclerView logos = pageRoot.findViewById(R.id.recycler_brand_bac);
        assertEquals(2, logos.getAdapter().getItemCount());
        assertTrue(server.requested("param1=all"));

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNull(BrandActivity.getRelativeFloatBtn());
        assertNull(BrandActivity.getTvFloatBtnNumTotal());
    }

    @Test
    public void emptyColumnShowsTheEmptyStateAndAFailedOneRetriesIntoTheTabs() {
        server.ok("brand/column", "{\"categories\":[]}");
        BrandActivity empty = open("品牌");
        await(() -> shows(empty.getWindow().getDecorView(), "暂无数据"));

        server.answer("brand/column", "not json");
        BrandActivity activity = open("品牌");
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "点击重试"));
        server.ok("brand/column", COLUMN).ok("brand/list", brands(1, 1));
        activity.findViewById(R.id.load_status_retry).performClick();
        await(() -> ((CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabCount() == 2);
        assertFalse(activity.loadStatusView.isShown());
    }

    @Test
    public void eachCategoryLoadsWhenFirstShownAndNotAgain() {
        server.ok("brand/column", COLUMN).ok("brand/list", brands(1, 1));
        BrandActivity activity = open("品牌");
        await(() -> page(activity, 1) != null && shows(page(activity, 0).getView(), "品牌1"));
        // the second page is built beside the first but asks for nothing until it is shown
        assertTrue(server.requested("cid=1"));
        assertFalse(server.requested("cid=2"));
        int requests = server.requestCount();

        activity.getViewPager().setCurrentItem(1);
        await(() -> shows(page(activity, 1).getView(), "品牌1"));
        assertTrue(server.requested("cid=2"));
        activity.getViewPager().setCurrentItem(0);
        await(() -> true);
        assertEquals(requests + 1, server.requestCount());
    }

    @Test
    public void loadMoreAppendsPagesUpToTheTotalAndPullToRefreshStartsAgainWithoutTheSkeleton() {
        server.ok("brand/column", COLUMN).page("brand/list", 1, brands(3, 1, 2)).page("brand/list", 2, brands(3, 3));
        BrandActivity activity = open("品牌");
        await(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        await(() -> shows(list(activity, 0), "品牌3") && shows(list(activity, 0), "没有更多了"));
        assertTrue(server.requested("page=2"));

        server.page("brand/list", 1, brands(2, 7, 8));
        View pageRoot = page(activity, 0).getView();
        SwipeToLoadLayout swipe = pageRoot.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertTrue(pageRoot.findViewById(R.id.load_status_view) instanceof LoadStatusView);
        await(() -> shows(list(activity, 0), "品牌8") && !swipe.isRefreshing());
        assertFalse(shows(list(activity, 0), "品牌3"));
    }

    @Test
    public void failuresOfTheFirstPageAndOfLoadMoreAreRetried() {
        server.ok("brand/column", COLUMN).answer("brand/list", "not json");
        BrandActivity activity = open("品牌");
        await(() -> page(activity, 0) != null && shows(page(activity, 0).getView(), "点击重试"));

        // retry shows the skeleton in the status view's place until the list arrives
        server.page("brand/list", 1, brands(2, 1));
        View pageRoot = page(activity, 0).getView();
        pageRoot.findViewById(R.id.load_status_retry).performClick();
        assertFalse(pageRoot.findViewById(R.id.load_status_view) instanceof LoadStatusView);
        await(() -> shows(list(activity, 0), "加载失败，点击重试"));
        assertTrue(shows(list(activity, 0), "品牌1"));
        assertFalse(pageRoot.findViewById(R.id.load_status_view).isShown());

        server.page("brand/list", 2, brands(2, 2));
        RecyclerView list = list(activity, 0);
        list.getChildAt(list.getChildCount() - 1).performClick();
        await(() -> shows(list(activity, 0), "品牌2") && shows(list(activity, 0), "没有更多了"));
    }

    @Test
    public void scrollingShowsTheCounterAndItsTapGoesBackToTheTop() {
        server.ok("brand/column", COLUMN).ok("brand/list", brands(6, 1, 2, 3, 4, 5, 6));
        BrandActivity activity = open("品牌");
        await(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        await(() -> shows(list(activity, 0), "品牌6"));
        RecyclerView list = layout(page(activity, 0).getView().findViewById(R.id.swipe_target), 200);
        list.scrollBy(0, 100000);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertTrue(floatBtn.isShown());
        assertTrue(shows(floatBtn, "6"));

        floatBtn.performClick();
        layout(list, 200);
        assertFalse(floatBtn.isShown());
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
    }

    /** Opens the page and its share sheet, sharing the given picture. */
    private BrandActivity openShareSheet(String img) {
        server.ok("brand/column", COLUMN).ok("brand/list", brands(1, 1)).ok("share/content", "{\"title\":\"品牌特卖\","
                + "\"abs\":\"大牌低价\",\"img\":\"" + img + "\",\"shortUrl\":\"https://s.example/brand\"}");
        BrandActivity activity = open("品牌");
        activity.findViewById(R.id.image_share).performClick();
        await(() -> sheet(activity) != null && sheet(activity).getDialog().isShowing());
        assertTrue(server.requested("page=BrandColumn"));
        return activity;
    }

    private static DialogFragment sheet(BrandActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
    }

    /** Taps the sheet's entry at position: 微信好友, 朋友圈, QQ, 微博, 复制文案. */
    private static void choose(BrandActivity activity, int position) {
        GridView grid = sheet(activity).getDialog().findViewById(R.id.grid_pop_share);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void eachShareEntryGoesToItsPlatformOnceThePictureLoadsAndCopyTakesTheLink() {
        // a 1x1 gif, in bytes below 0x80 so the text body carries it unchanged
        server.answer("pic/brand.gif", "GIF89a\u0001\0\u0001\0\0\0\0,\0\0\0\0\u0001\0\u0001\0\0\u0002\u0002D\u0001\0;");
        BrandActivity activity = openShareSheet(System.getProperty(ApiHelper.BASE_URL_PROPERTY) + "pic/brand.gif");
        String[] choosers = {"分享给微信好友", "分享到朋友圈", "分享到QQ", "分享到"};
        for (int i = 0; i < choosers.length; i++) {
            choose(activity, i);
            Intent[] started = new Intent[1];
            await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(choosers[i], started[0].getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(i == 3 ? "品牌特卖https://s.example/brand" : "https://s.example/brand"));
        }

        choose(activity, 4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://s.example/brand", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom);
        assertEquals("复制成功", toast.getText().toString());
    }

    @Test
    public void aPictureThatFailsToLoadSharesNothingAndSaysSo() {
        BrandActivity activity = openShareSheet(System.getProperty(ApiHelper.BASE_URL_PROPERTY) + "pic/missing.png");
        choose(activity, 0);
        await(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
