package com.dorbelix.shoppingguide.page.personal.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.entity.LoginPoster;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：a stand-in for the sign-in service, which is not part of this app. It takes a phone
 * number, records it as the session's user in UserSessionManager, tells the screens (LoginPoster)
 * and closes, so the signed-in branches of the app can run.
 */
public class LoginActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        findViewById(R.id.tv_plain_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.login_title);
        ((TextView) findViewById(R.id.tv_plain_content)).setText(R.string.login_remind);
        EditText phone = findViewById(R.id.edit_plain_input);
        phone.setVisibility(View.VISIBLE);
        phone.setHint(R.string.login_phone_hint);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView login = findViewById(R.id.tv_plain_action);
        login.setVisibility(View.VISIBLE);
        login.setText(R.string.login_title);
        login.setOnClickListener(v -> {
            String userId = phone.getText().toString().trim();
            if (TextUtils.isEmpty(userId)) {
                ToastUtil.showShort(getString(R.string.login_phone_hint));
                return;
            }
            UserSessionManager.getInstance().login(this, userId);
            EventBus.getDefault().post(new LoginPoster());
            finish();
        });
    }
}
