package com.dorbelix.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * 首页：the launcher, host of the main tabs. It is opened again (singleTask) with an
 * IntentDataBean under {@link #INTENT_BEAN} and the start kind under {@link #INTENT_FROM_TYPE}.
 */
public class IndexActivity extends AppCompatActivity {

    public static final String INTENT_FROM_TYPE = "INTENT_FROM_TYPE";
    public static final String INTENT_BEAN = "intentBean";
    public static final String INTENT_TAG_NORMAL_START = "intent_tag_normal_start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /**
     * Puts the home page back to its first state.
     */
    public void resetIndex() {
    }
}
