/*
 * Lists the goods categories as tabs. initViews wires the back and retry controls, opens the intro
 * screen when ThingsIntroPrefs reports it as not shown, and calls loadCategories. The request
 * result goes to showCategories, which shows an error, an empty state, or a pager with one
 * ThingPickFragment per parent category tied to the tab bar. Network failures go to showError.
 * Retry repeats the whole category request.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.config.prefs.ThingsIntroPrefs;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 好货: one tab per parent category, each a ThingPickFragment over its child categories. The
 * first visit also opens the intro.
 */
public class ThingsActivity extends BaseMvpActivity {

    private LoadStatusView loadStatusView;
    private ViewPager viewPager;

    public static Intent newIntent(Context context) {
        return new Intent(context, ThingsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_things;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.linear_left_back).setOnClickListener(v -> finish());
        loadStatusView = findViewById(R.id.load_status_view);
        viewPager = findViewById(R.id.viewpager);
        loadStatusView.setRetryClickListener(v -> loadCategories());
        // The intro opens on top of this screen, and the category request still starts below it,
        // so the tabs are ready when the intro closes.
        if (!ThingsIntroPrefs.isShown()) {
            startActivity(ThingsIntroActivity.newIntent(this));
        }
        loadCategories();
    }

    private void loadCategories() {
        ApiHelper.INSTANCE.getThingsCategories(ParamsHelper.buildParams(new HashMap<>(), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showCategories, this::showError);
    }

    private void showCategories(BaseResult<ThingsCategoryBean> result) {
        if (result.getStatus() != ResultCodes.SUCCESS) {
            showMessage(result.getMsg());
            loadStatusView.showError();
            return;
        }
        // A null data object and a null category list are both treated as an empty result.
        List<ThingsCategoryBean.CategoriesBean> categories = result.getData() == null ? null : result.getData().getCategories();
        if (categories == null || categories.isEmpty()) {
            loadStatusView.setEmptyContent(R.drawable.view_ic_status_empty, "暂无好货分类~");
            loadStatusView.showEmpty();
            return;
        }
        loadStatusView.showContent();
        // Each successful load sets a new adapter, and the tab bar is bound to the pager only
        // after that.
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), categories));
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }

    @Override
    public void showError(Throwable throwable) {
        // The base class handles the error first, then the error view with its retry control is
        // shown.
        super.showError(throwable);
        loadStatusView.showError();
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the FragmentManager
     * does not already hold, so each tab builds its ThingPickFragment once.
     */
    private static class CategoryPagerAdapter extends FragmentPagerAdapter {
        private final List<ThingsCategoryBean.CategoriesBean> categories;

        CategoryPagerAdapter(FragmentManager fragmentManager, List<ThingsCategoryBean.CategoriesBean> categories) {
            super(fragmentManager);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            // position ranges over 0 to getCount() - 1; each tab gets its category's id and child
            // list.
            ThingsCategoryBean.CategoriesBean category = categories.get(position);
            return ThingPickFragment.newInstance(category.getId(), category.getChildren());
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
