/*
 * Shows one goods' comments and Q&A in a two-page ViewPager, keyed by the goods id from the
 * launching intent. onCreate stores the id in tbId before it builds the adapter, because the tab
 * fragments and the detail fragment are all created from it. The TabLayout is linked to the pager
 * before the starting page is chosen. onQuestionClick puts the detail into its own container, not
 * into the pager.
 */
package com.dorbelix.shoppingguide.page.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 商品评价: the goods' comments and its Q&A, one tab each; a question opens the Q&A detail over
 * the tabs (back closes it).
 */
public class GoodsDetailsCommentsActivity extends AppCompatActivity {

    /**
     * Read once in onCreate into tbId. A missing extra gives null, and that null then reaches both
     * tab fragments and the detail.
     */
    public static final String EXTRA_GOODS_ID = "goods_id";
    /**
     * The tab shown first: 0 评价, 1 问大家.
     */
    public static final String EXTRA_TAB = "tab";

    /**
     * Its length is the page count, and index i is the title of page i. A new tab therefore needs
     * an entry here and a matching case in getItem.
     */
    private static final String[] TITLES = {"评价", "问大家"};

    private String tbId;

    /**
     * Sets only the goods id, so an intent built here opens tab 0 unless the caller adds
     * EXTRA_TAB.
     */
    public static Intent createIntent(Context context, String goodsId) {
        return new Intent(context, GoodsDetailsCommentsActivity.class).putExtra(EXTRA_GOODS_ID, goodsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_comments);
        tbId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        // Sending the back arrow through onBackPressed means it closes an open question detail
        // first, just as the system back key does.
        findViewById(R.id.linear_left_back).setOnClickListener(v -> onBackPressed());
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the comments list and any other position builds the question
                // list. getCount limits positions to 0 and 1.
                return position == 0 ? FragmentComments.newInstance(tbId) : FragmentGoodsQuestionList.newInstance(tbId);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
        // getIntExtra returns 0 when the extra is absent. setupWithViewPager has already run, so
        // the selected tab follows this page change.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    /**
     * Shows the Q&A detail over the tabs.
     */
    public void onQuestionClick() {
        // The transaction goes on the back stack unnamed, so each click adds one entry and back
        // removes the newest. The detail replaces whatever sits in frame_question_detail.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_question_detail, FragmentGoodsQuestionDetail.newInstance(tbId))
                .addToBackStack(null)
                .commit();
    }
}
