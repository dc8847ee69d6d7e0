/*
 * Backs the 9.9 tab's ViewPager with one NineTagGoodsFragment per tag, created from the tag
 * string. IndexNinePresenter builds a new adapter only when the tag list changes, and reads
 * getTags to turn a tag into a pager position.
 */
package com.dorbelix.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbelix.shoppingguide.page.index.nine.NineTagGoodsFragment;
import com.dtk.lib_base.entity.NineIndexBean;

import java.util.List;

/**
 * 9.9 tab: one goods page per tag. A page is kept by its tag, so a reload that keeps a tag keeps
 * its page.
 */
public class NineTagPagerAdapter extends FragmentPagerAdapter {

    private final List<NineIndexBean.Tag> tags;

    public NineTagPagerAdapter(FragmentManager childFragmentManager, List<NineIndexBean.Tag> tags) {
        super(childFragmentManager);
        this.tags = tags;
    }

    public List<NineIndexBean.Tag> getTags() {
        return tags;
    }

    @Override
    public Fragment getItem(int position) {
        return NineTagGoodsFragment.newInstance(tags.get(position).getTag());
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an already created fragment by this id, so an id taken from
        // the hash of the tag string rather than from the position lets a tag keep its fragment
        // when it moves to another place.
        return String.valueOf(tags.get(position).getTag()).hashCode();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getName();
    }
}
