/*
 * Shows the plain page with the sign-in title and reminder text; it reads no extras.
 */
package com.dorbelix.shoppingguide.page.user0719.page.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 每日签到：the page a signed-in user reaches from the home screen's sign-in entry.
 */
public class SignInNewActivity extends AppCompatActivity {

    /**
     * The intent carries no task flags, so it should be started from an Activity; a caller using
     * another context must add FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SignInNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        findViewById(R.id.tv_plain_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.sign_in_title);
        ((TextView) findViewById(R.id.tv_plain_content)).setText(R.string.sign_in_remind);
    }
}
