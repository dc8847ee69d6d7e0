/*
 * Fills the shared plain page with the setting title, the installed version name, and a logout
 * action that shows only while a session is stored. Logging out clears the session, posts a
 * LoginPoster on the default EventBus so other pages can refresh, and closes the page.
 */
package com.dorbelix.shoppingguide.page.personal.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dtk.lib_base.entity.LoginPoster;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：显示当前版本；登录时可退出登录（清除会话并通知各页面）
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        findViewById(R.id.tv_plain_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.personal_setting);
        // Starts empty so that a failed package lookup still shows the version line, just without
        // a version in it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_plain_content)).setText(getString(R.string.setting_version, version));
        TextView logout = findViewById(R.id.tv_plain_action);
        logout.setText(R.string.setting_logout);
        // Visibility is decided once, at creation, so a login made while this page stays open does
        // not reveal the button.
        logout.setVisibility(UserSessionManager.getInstance().isLoggedIn(this) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // The session is cleared before the event is posted, so subscribers that check
            // isLoggedIn on receipt already see the signed-out state.
            UserSessionManager.getInstance().logout(this);
            EventBus.getDefault().post(new LoginPoster());
            finish();
        });
    }
}
