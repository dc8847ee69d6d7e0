/*
 * Serves a caller-supplied list of fragments to a view pager, with page titles looked up by
 * position in a three-entry title array. Returning POSITION_NONE from getItemPosition makes the
 * pager treat every page as changed on notifyDataSetChanged, so pages are rebuilt rather than
 * kept. The state-saving base class destroys fragments that move out of range.
 */
package com.dorbelix.shoppingguide.page.personal.fans.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dtk.lib_base.mvp.BaseMvpFragment;

import java.util.ArrayList;

// 粉丝 Tab 分类 pager 适配器
public class FansTabPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = {"全部", "直属", "间接"};
    private ArrayList<BaseMvpFragment> fragments = new ArrayList<>();

    public FansTabPagerAdapter(FragmentManager fm, ArrayList<BaseMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
