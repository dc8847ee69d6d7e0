/*
 * Shows the shared plain page with a back button, the messages title and the empty-messages text,
 * then records the visit for statistics under the route carried in the intent.
 */
package com.dorbelix.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.util.stat.track.AnalyticsTag;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 消息：the signed-in user's messages, opened with an IntentDataBean ("intentBean") that carries
 * the statistics route it came from.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        findViewById(R.id.tv_plain_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.msg_title);
        ((TextView) findViewById(R.id.tv_plain_content)).setText(R.string.msg_empty);
        IntentDataBean bean = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        // Without an intentBean extra, the visit is recorded under the fixed name 消息 instead of a
        // route.
        AnalyticsTag.recordPage(this, bean == null ? "消息" : bean.getEventRoute());
    }
}
