/*
 * Shows three tabs of AllFansFragment, for all, direct and indirect fans, in a ViewPager bound to
 * a TabLayout through a FansTabPagerAdapter. onCreate builds the fragment list, and the back
 * control closes the activity.
 */
package com.dorbelix.shoppingguide.page.personal.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.personal.fans.adapter.FansTabPagerAdapter;
import com.dorbelix.shoppingguide.page.personal.fans.fragment.AllFansFragment;
import com.dtk.lib_base.mvp.BaseMvpFragment;

import java.util.ArrayList;

/**
 * 我的粉丝: the all / direct / indirect fans, one tab each.
 */
public class FansActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, FansActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        findViewById(R.id.linear_left_back).setOnClickListener(v -> finish());
        // The order of this list is the tab order: all, direct, indirect.
        ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
        fragments.add(AllFansFragment.newInstance(AllFansFragment.TYPE_ALL));
        fragments.add(AllFansFragment.newInstance(AllFansFragment.TYPE_DIRECT));
        fragments.add(AllFansFragment.newInstance(AllFansFragment.TYPE_INDIRECT));
        ViewPager pager = findViewById(R.id.viewpager);
        // The tab bar is bound after the adapter is set so that it can read the tab titles.
        pager.setAdapter(new FansTabPagerAdapter(getSupportFragmentManager(), fragments));
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
    }
}
