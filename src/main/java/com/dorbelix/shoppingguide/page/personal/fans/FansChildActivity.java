/*
 * Shows the fans under one agent. createIntent stores a nick name and an agent id as extras;
 * onCreate puts the nick name into the title and hosts an AllFansFragment of type TYPE_AGENT for
 * that agent id.
 */
package com.dorbelix.shoppingguide.page.personal.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.personal.fans.fragment.AllFansFragment;

/**
 * The fans that one fan invited, listed as an agent list.
 */
public class FansChildActivity extends AppCompatActivity {

    /**
     * Extra keys shared by createIntent and onCreate.
     */
    private static final String EXTRA_NICK_NAME = "nickName";
    private static final String EXTRA_AGENT_ID = "agentId";

    public static Intent createIntent(Context context, String nickName, String agentId) {
        return new Intent(context, FansChildActivity.class)
                .putExtra(EXTRA_NICK_NAME, nickName)
                .putExtra(EXTRA_AGENT_ID, agentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_child);
        findViewById(R.id.linear_left_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fans_child_title, getIntent().getStringExtra(EXTRA_NICK_NAME)));
        // Only on a fresh start; after recreation the FragmentManager restores the fragment, and
        // replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fans_content, AllFansFragment.newAgentInstance(AllFansFragment.TYPE_AGENT, getIntent().getStringExtra(EXTRA_AGENT_ID)))
                    .commit();
        }
    }
}
