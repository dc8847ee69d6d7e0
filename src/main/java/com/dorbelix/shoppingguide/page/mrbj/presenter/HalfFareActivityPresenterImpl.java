/*
 * Requests the half-fare rounds and builds one tab per round. loadData shows loading and fetches
 * the rounds; on the main thread it sends a failed status to showError, a null or empty list to
 * showEmpty, and otherwise hides loading and calls showRounds. showRounds fills the view pager and
 * reveals the tab bar. Each tab's page is a HalfFareNewGoodsListFragment given its round, its
 * position and the stat path from the intent.
 */
package com.dorbelix.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.model.RushBuyRoundBean;
import com.dorbelix.shoppingguide.page.mrbj.HalfFareNewGoodsListFragment;
import com.dorbelix.shoppingguide.page.mrbj.HalfFareView;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 今日半价-栏目页presenter：请求场次，每个场次一个tab和一页商品列表。
 */
public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {

    /**
     * intent extra: 打开本页的统计路径，传给各场次的列表页
     */
    public static final String INTENT_FROM_STAT = "intent_from_stat";

    private final HalfFareView view;

    public HalfFareActivityPresenterImpl(HalfFareView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.showLoading("");
        // bindToLifecycle ties the request to the view's lifecycle; the result is handled on the
        // main thread.
        ApiHelper.INSTANCE.getHalfFareRounds(ParamsHelper.buildParams(new HashMap<>(), view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(result -> {
                    // A failed status is wrapped in an exception so that it takes the same
                    // showError path as a network failure.
                    if (result.getStatus() != ResultCodes.SUCCESS) {
                        view.showError(new IllegalStateException(result.getMsg()));
                    } else if (result.getData() == null || result.getData().isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.hideLoading();
                        showRounds(result.getData());
                    }
                }, view::showError);
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        // Read once and shared by all tabs; getStringExtra yields null when the extra is absent.
        String fromStat = view.getIntentData().getStringExtra(INTENT_FROM_STAT);
        HackyViewPager viewPager = view.getViewPager();
        // The adapter keeps the rounds list, and getItem, getCount and getPageTitle all read from
        // it.
        viewPager.setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HalfFareNewGoodsListFragment.newInstance(rounds.get(position), position, fromStat);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        // The tab layout is bound after the adapter is set so that it can read the page titles.
        view.getTabLayout().setViewPager(viewPager);
        //有场次后才显示tab栏
        view.getRelativeTabBac().setVisibility(View.VISIBLE);
    }
}
