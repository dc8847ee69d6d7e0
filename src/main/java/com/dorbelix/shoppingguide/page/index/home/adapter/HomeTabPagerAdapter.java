/*
 * Feeds a ViewPager with the given fragments, one per page, and titles each page from the tab at
 * the same index. The two lists are matched by position, and getCount uses the fragment list, so
 * the tab list needs at least as many entries as the fragment list.
 */
package com.dorbelix.shoppingguide.page.index.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeTabBean;

import java.util.List;

/**
 * 首页标签页：每个标签一个页面，标题取标签名。
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    private final List<HomeTabBean> tabs;

    public HomeTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<HomeTabBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
