/*
 * Requests the brand column once, then turns its categories into pager pages and tab titles on the
 * host activity. loadData shows the loading state, fetches on an io thread and handles the answer
 * on the main thread. A non-success status or a thrown error goes to showError, and a missing or
 * empty category list goes to showEmpty. Only a usable answer hides the loading state and reaches
 * showColumn.
 */
package com.dorbelix.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbelix.shoppingguide.base.BaseFgActivity;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.brand.BrandActivityView;
import com.dorbelix.shoppingguide.page.brand.BrandCategoryListFragment;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.brand.BrandColumnEntity;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the brand column page and builds a tab and a BrandCategoryListFragment page per category.
 */
public class BrandActivityPresenterImpl implements BrandActivityPresenter {

    /** 统计路径的起点 */
    public static final String PAGE_FROM_STAT = "品牌栏目页";

    private final BrandActivityView view;

    public BrandActivityPresenterImpl(BrandActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.showLoading("");
        // bindToLifecycle ties the subscription to the view's lifecycle, so a late answer is
        // dropped once the page goes away.
        ApiHelper.INSTANCE.getBrandColumn(ParamsHelper.buildParams(new HashMap<>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<BaseResult<BrandColumnEntity>>bindToLifecycle())
                .subscribe(result -> {
                    BrandColumnEntity data = result.getData();
                    // Status is checked before data, so a failed answer that still carries data
                    // counts as an error.
                    if (result.getStatus() != ResultCodes.SUCCESS) {
                        view.showError(new IllegalStateException(result.getMsg()));
                    } else if (data == null || data.getCategories() == null || data.getCategories().isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.hideLoading();
                        showColumn(data);
                    }
                }, view::showError);
    }

    private void showColumn(BrandColumnEntity data) {
        BaseFgActivity activity = view.getHostActivity();
        // The title the page was opened with comes first; the server's is the fallback.
        TextView titleView = view.getTitleView();
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getTop_pic())) {
            Glide.with(activity).load(data.getTop_pic()).into(view.getTopBarImage());
        }
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (BrandColumnEntity.CategoryBean category : data.getCategories()) {
            // pages.size() before the add is this category's own index, so the first category gets
            // 0, the second 1, and so on.
            pages.add(BrandCategoryListFragment.newInstance(category.getId(), category.getName(), category.getParam1(),
                    category.getParam2(), pages.size(), category.getBac_pic(), PAGE_FROM_STAT));
            titles.add(category.getName());
        }
        HackyViewPager viewPager = view.getViewPager();
        // All pages are built up front and kept in the list; the adapter hands the same instances
        // back by position.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles was filled in the same loop as pages, so index n names page n.
                return titles.get(position);
            }
        });
        // Bound after the adapter is set, so the tab layout finds the adapter already in place.
        view.getTabLayout().setViewPager(viewPager);
    }
}
