/*
 * Hosts a tabbed pager of ranking lists, with one SnapUpListFragment per entry of the categories
 * string array. Each page gets its index as category id, the category name, the source route and
 * the goods id from the intent. The float counter and back-to-top views are looked up once in
 * onCreate and exposed through getters, so every page drives one common block; the getters return
 * null before onCreate has run. Switching tabs hides the block until a page shows it again.
 */
package com.dorbelix.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 疯抢榜: one SnapUpListFragment page per ranking category (R.array.snap_up_categories; a category's
 * id is its index). It holds the float counter / back-to-top block that the pages drive. Extras: the
 * goods id to scroll to ({@link #INTENT_GOODS_ID}) and the statistics route it came from.
 */
public class SnapUpActivity extends AppCompatActivity {

    /**
     * Extra key for the goods id, handed unchanged to every page; when the extra is absent, the
     * pages receive null.
     */
    public static final String INTENT_GOODS_ID = "intent_goods_id";
    public static final String INTENT_FROM_STAT = "intent_from_stat";

    private RelativeLayout relativeFloatBtn;
    private TextView tvFloatBtnNumCurrent;
    private TextView tvFloatBtnNumTotal;
    private LinearLayout linearFloatBtnToTop;
    private LinearLayout linearFloatBtnNum;

    /**
     * From a context that is not an Activity, such as the application or a service,
     * FLAG_ACTIVITY_NEW_TASK is added, because starting an activity there needs a new task.
     */
    public static Intent createIntent(Context context, String goodsId, String fromStat) {
        Intent intent = new Intent(context, SnapUpActivity.class).putExtra(INTENT_GOODS_ID, goodsId).putExtra(INTENT_FROM_STAT, fromStat);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up);
        findViewById(R.id.linear_left_back).setOnClickListener(v -> finish());
        relativeFloatBtn = findViewById(R.id.relative_float_btn);
        tvFloatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnToTop = findViewById(R.id.linear_float_btn_to_top);
        linearFloatBtnNum = findViewById(R.id.linear_float_btn_num);
        String[] categories = getResources().getStringArray(R.array.snap_up_categories);
        String goodsId = getIntent().getStringExtra(INTENT_GOODS_ID);
        String fromStat = getIntent().getStringExtra(INTENT_FROM_STAT);
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position is passed both as the category id and as the page index, so category
                // ids follow array order: with three categories, the third page gets id 2.
                // FragmentPagerAdapter calls this only when no fragment for that position exists
                // yet.
                return SnapUpListFragment.newInstance(position, categories[position], position, fromStat, goodsId);
            }

            @Override
            public int getCount() {
                return categories.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories[position];
            }
        });
        // The float block belongs to the page that scrolled it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
    }

    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }
}
