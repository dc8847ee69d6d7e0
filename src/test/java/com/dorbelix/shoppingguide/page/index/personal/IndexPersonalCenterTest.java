/*
 * Runs the launcher with Robolectric and selects its personal tab as a user would, against a
 * per-test server for personal/user-info and personal/config. Tests cover a session set through
 * UserSessionManager, sign-in through LoginActivity, sign-out through the settings screen, and
 * failing requests. Each test checks which sections show and which activities taps start. User
 * info is fetched only for a signed-in user, and showing the tab again fetches it anew.
 */
package com.dorbelix.shoppingguide.page.index.personal;

import static com.dorbelix.shoppingguide.testing.TestServer.await;
import static com.dorbelix.shoppingguide.testing.TestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.aindex.IndexActivity;
import com.dorbelix.shoppingguide.page.personal.fans.FansActivity;
import com.dorbelix.shoppingguide.page.personal.login.LoginActivity;
import com.dorbelix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dorbelix.shoppingguide.page.web.WebPageActivity;
import com.dorbelix.shoppingguide.testing.TestServer;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterTest {

    /**
     * User info template in which %s takes the points figure, so the tab-switch check can tell the
     * second answer from the first.
     */
    private static final String USER = "{\"nickname\":\"省钱小能手\",\"avatar\":\"\",\"signed\":false,"
            + "\"signRemind\":\"今日未签到，签到领10积分\",\"point\":\"%s\",\"estimateThisMonth\":\"36.52\",\"estimateLastMonth\":\"128.80\"}";
    /**
     * Config with a relative rules url, an act picture, two tk tools with jump types 15 and 21,
     * one activity, and one tool without a jump.
     */
    private static final String CONFIG = "{\"entries\":{\"rules\":{\"jump_type\":6,\"jump_value\":\"personal/rules.html\"}},"
            + "\"configAct\":{\"pic\":\"personal/act.png\"},"
            + "\"tkTools\":[{\"title\":\"我的粉丝\",\"jump\":{\"jump_type\":15}},{\"title\":\"分享帮助\",\"jump\":{\"jump_type\":21}}],"
            + "\"activities\":[{\"title\":\"夏日会场\",\"jump\":{\"jump_type\":6,\"jump_value\":\"column/summer.html\"}}],"
            + "\"tools\":[{\"title\":\"客服中心\"}]}";

    private final TestServer server = new TestServer();
    private ActivityController<IndexActivity> controller;

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Starts the app and selects the personal tab as a user would. */
    private View openPersonalTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        tab("我的").performClick();
        // The returned root is the whole window's view tree, so text lookups see more than the
        // personal tab.
        return controller.get().findViewById(R.id.scroll_personal).getRootView();
    }

    private View tab(String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the title, ignoring case; get(0)
        // throws if the bar has no such tab.
        controller.get().findViewById(R.id.linear_index_tab_bar).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private Intent nextStarted() {
        return shadowOf((Activity) controller.get()).getNextStartedActivity();
    }

    private static void login(String userId) {
        // Sets the session directly, without the login screen, before the tab is opened.
        UserSessionManager.getInstance().login(RuntimeEnvironment.getApplication(), userId);
    }

    @Test
    public void signedInTabShowsUserPointsConfigAndGridsAndRoutesTheirTaps() {
        login("13800001111");
        server.ok("personal/user-info", String.format(USER, "1280")).ok("personal/config", CONFIG);
        View root = openPersonalTab();
        await(() -> shows(root, "省钱小能手") && shows(root, "我的粉丝"));

        // The signed-in user's id is sent as userId.
        assertTrue(server.requested("userId=13800001111"));
        for (String text : new String[]{"1280", "36.52", "128.80", "签到", "今日未签到，签到领10积分", "夏日会场", "客服中心"}) {
            assertTrue(text, shows(root, text));
        }
        assertTrue(root.findViewById(R.id.img_personal_center_config_act).isShown());

        GridView tkTools = root.findViewById(R.id.grid_personal_center_tk_tools);
        // Tools item 0, with jump type 15, opens the fans list.
        tkTools.performItemClick(tkTools.getChildAt(0), 0, 0);
        assertEquals(FansActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.linear_personal_module_point_info_rules).performClick();
        IntentDataBean web = (IntentDataBean) nextStarted().getSerializableExtra(WebPageActivity.EXTRA_INTENT_BEAN);
        // The relative rules url comes back as an absolute http url ending in the same path.
        assertTrue(web.getUrl(), web.getUrl().matches("http://.*/personal/rules\\.html"));
        root.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingNewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // shown again after another tab: the figures are asked for again
        server.ok("personal/user-info", String.format(USER, "1300"));
        tab("首页").performClick();
        tab("我的").performClick();
        await(() -> shows(root, "1300"));
    }

    @Test
    public void signedOutTabOffersLoginAndShowsTheUserOnceTheLoginStandInReturns() {
        server.ok("personal/user-info", String.format(USER, "1280")).ok("personal/config", CONFIG);
        View root = openPersonalTab();
        await(() -> shows(root, "我的粉丝"));
        assertTrue(shows(root, "登录/注册"));
        assertFalse(root.findViewById(R.id.linear_personal_point_info).isShown());
        assertFalse(root.findViewById(R.id.relative_sign_base).isShown());
        // While signed out, the tab shows the login entry and hides points and sign-in. It never
        // asks for user info, while the config still loads.
        assertFalse(server.requested("personal/user-info"));

        root.findViewById(R.id.tv_personal_login_register).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Pausing before the login screen is built and resuming after it finishes stands for
        // leaving and returning, which makes the tab reload for the new session.
        controller.pause();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edit_plain_input)).setText("13800002222");
        login.findViewById(R.id.tv_plain_action).performClick();
        controller.resume();
        await(() -> shows(root, "省钱小能手"));
        assertTrue(server.requested("userId=13800002222"));
        assertTrue(root.findViewById(R.id.linear_personal_point_info).isShown());
    }

    @Test
    public void signingOutInSettingsShowsTheLoginEntryOnReturn() {
        login("13800001111");
        server.ok("personal/user-info", String.format(USER, "1280")).ok("personal/config", CONFIG);
        View root = openPersonalTab();
        await(() -> shows(root, "省钱小能手"));

        controller.pause();
        Activity settings = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
        // The settings screen shows the version line; its action button signs out and finishes the
        // screen.
        assertEquals("当前版本 1.0", ((TextView) settings.findViewById(R.id.tv_plain_content)).getText().toString());
        settings.findViewById(R.id.tv_plain_action).performClick();
        assertTrue(settings.isFinishing());
        controller.resume();
        // On resume the tab is back to its signed-out look at once, without waiting on the server.
        assertTrue(shows(root, "登录/注册"));
        assertFalse(root.findViewById(R.id.linear_personal_point_info).isShown());
        assertFalse(root.findViewById(R.id.linear_not_sign_remind).isShown());
    }

    @Test
    public void failedRequestsLeaveTheAccountShownAndNoEmptySections() {
        login("13800001111");
        // No routes are set, so both requests fail.
        View root = openPersonalTab();
        assertTrue(root.findViewById(R.id.skeleton_root).isShown());
        // The skeleton stays up until the config request has been made, then hides.
        await(() -> server.requested("personal/config") && !root.findViewById(R.id.skeleton_root).isShown());
        // With user info failing, the account's id from the session still shows, and the tk tools
        // and act sections stay hidden rather than empty.
        assertTrue(shows(root, "13800001111"));
        assertFalse(root.findViewById(R.id.linear_personal_center_tk_tools_base).isShown());
        assertFalse(root.findViewById(R.id.linear_personal_center_config_act_base).isShown());
    }
}
