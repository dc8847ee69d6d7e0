package com.dorbelix.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dorbelix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dorbelix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.dtk.lib_base.mvp.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：the launcher, host of the main tabs and their bottom bar. A tab is added once selected and
 * shown or hidden after that, so the base tab hears onHiddenChanged. It is opened again
 * (singleTask) with an IntentDataBean under {@link #INTENT_BEAN} and the start kind under
 * {@link #INTENT_FROM_TYPE}; the start intent and each new one go to the current tab.
 */
public class IndexActivity extends AppCompatActivity {

    public static final String INTENT_FROM_TYPE = "INTENT_FROM_TYPE";
    public static final String INTENT_BEAN = "intentBean";
    public static final String INTENT_TAG_NORMAL_START = "intent_tag_normal_start";

    private final List<String> titles = new ArrayList<>();
    private final List<BaseChildFragment> tabs = new ArrayList<>();
    private LinearLayout tabBar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs draw under the status bar and pad their own tops.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_index);
        tabBar = findViewById(R.id.linear_index_tab_bar);
        addTab("首页", IndexHomeNewFragment.newInstance(INTENT_TAG_NORMAL_START));
        addTab("9.9", IndexNineNewFragment.newInstance(INTENT_TAG_NORMAL_START));
        addTab("我的", IndexPersonalCenterFragment.newInstance(INTENT_TAG_NORMAL_START));
        selectTab(0);
    }

    /**
     * Adds a tab and its button to the bottom bar, in the order of the calls.
     */
    private void addTab(String title, BaseChildFragment fragment) {
        final int index = tabs.size();
        titles.add(title);
        // After the process was restored the manager already holds the tab.
        BaseChildFragment restored = (BaseChildFragment) getSupportFragmentManager().findFragmentByTag(title);
        tabs.add(restored != null ? restored : fragment);
        TextView button = new TextView(this);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(13);
        button.setOnClickListener(v -> selectTab(index));
        tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseChildFragment other : tabs) {
            if (other.isAdded() && !other.isHidden() && other != tabs.get(index)) {
                transaction.hide(other);
            }
        }
        BaseChildFragment tab = tabs.get(index);
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.frame_index_content, tab, titles.get(index));
        }
        transaction.commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.color_FE3738 : R.color.color_category_level1_normal));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tab's view exists now; the intent goes to it once the view has been laid out, when
        // its pages are in place too.
        View tabView = tabs.get(current).getView();
        if (savedInstanceState == null && tabView != null) {
            tabView.post(() -> tabs.get(current).onNewIntent(getIntent()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tabs.get(current).onNewIntent(intent);
    }

    /**
     * The back key goes to the current tab first (e.g. to close its pop-up).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tabs.get(current).handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back to the first tab.
     */
    public void resetIndex() {
        selectTab(0);
    }
}
