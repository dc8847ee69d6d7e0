/*
 * Drives the home screen header and its tab pager. loadTabs puts the pick page in first, then
 * fetches the server's tab list and adds a category or web column page for each known type. The
 * tabs and tabFragments lists stay index-aligned for the pager, the category grid and
 * getTabFragment. resume reloads the search words, floating ad and sign-in and message state,
 * while pause and onPageInvisible drop pending answers. User-state requests go out only for a
 * signed-in user, and every request passes through io(), which runs it on the io scheduler and
 * ends it with the view's lifecycle.
 */
package com.dorbelix.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.base.BaseFragment;
import com.dorbelix.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.dorbelix.shoppingguide.page.index.home.HomePickNewFragment;
import com.dorbelix.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.dorbelix.shoppingguide.page.index.home.IndexHomeView;
import com.dorbelix.shoppingguide.page.index.home.adapter.HomeGridAdapter;
import com.dorbelix.shoppingguide.page.index.home.adapter.HomeTabPagerAdapter;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeNavBean;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeTabBean;
import com.dorbelix.shoppingguide.page.index.home.bean.HomeUserStateBean;
import com.dorbelix.shoppingguide.page.search.SearchActivity;
import com.dorbelix.shoppingguide.user.UserSessionManager;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：搜索推荐词、签到和消息状态、标签页（精选在前，其后是分类和网页栏目）、分类弹窗宫格和悬浮广告。
 */
public class IndexHomePresenter {

    private static final String FROM_STAT = "首页";

    private final IndexHomeView view;
    /**
     * The header's requests (search words, floating ad, user state), stopped by pause().
     */
    private final CompositeDisposable headerRequests = new CompositeDisposable();
    /**
     * User-state requests are kept apart from the header ones, so onPageInvisible can drop them
     * alone.
     */
    private final CompositeDisposable stateRequests = new CompositeDisposable();
    /**
     * Index-aligned with tabFragments: entry i names page i, because both lists skip the same
     * unknown types and a pick tab only replaces entry 0.
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> tabFragments = new ArrayList<>();
    private HomeTabPagerAdapter tabAdapter;
    /**
     * The first recommended word, passed to the search screen; it keeps its initial value until
     * one loads.
     */
    private String searchWord = "";

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Stops the header's requests that are still running.
     */
    public void pause() {
        // clear() keeps both containers usable, so resume can add new requests to them.
        headerRequests.clear();
        stateRequests.clear();
    }

    /**
     * Loads the header again: search words, floating ad, sign-in and message state.
     */
    public void resume() {
        loadSearchRecommend();
        loadFloatAd();
        updateSignState();
        updateMsgState();
    }

    /**
     * The home tab is hidden: its pending user-state answers are dropped (they are asked again
     * when it shows).
     */
    public void onPageInvisible() {
        stateRequests.clear();
    }

    /**
     * Signed out, or signed in and signed today: the sign-in entry; signed in and not yet signed
     * today: the reminder.
     */
    public void updateSignState() {
        // Shows the sign-in entry first, so a signed-out user, for whom no request is sent, keeps
        // it.
        showSignState(false, null);
        // isSigned() false makes remind true, which swaps the entry for the reminder.
        requestUserState(state -> showSignState(!state.isSigned(), state.getSignRemind()));
    }

    private void showSignState(boolean remind, String remindText) {
        view.getSignLayout().setVisibility(remind ? View.GONE : View.VISIBLE);
        view.getNotSignLayout().setVisibility(remind ? View.VISIBLE : View.GONE);
        // The text is replaced only when the server sends one; otherwise the reminder keeps its
        // current text.
        if (!TextUtils.isEmpty(remindText)) {
            ((android.widget.TextView) view.getNotSignLayout().findViewById(R.id.tv_index_home_not_sign_remind)).setText(remindText);
        }
    }

    /**
     * The red dot shows while a signed-in user has unread messages.
     */
    public void updateMsgState() {
        // Hidden first, so the dot stays hidden when signed out or when the request fails.
        view.getMsgPointView().setVisibility(View.GONE);
        // For example, 3 unread messages show the dot and 0 hides it.
        requestUserState(state -> view.getMsgPointView().setVisibility(state.getUnreadMsg() > 0 ? View.VISIBLE : View.GONE));
    }

    private void requestUserState(Consumer<HomeUserStateBean> onState) {
        Activity activity = view.getHostActivity();
        // When signed out no request is sent and onState never runs, so the defaults the callers
        // set remain.
        if (!UserSessionManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSessionManager.getInstance().getUserId(activity));
        stateRequests.add(io(ApiHelper.INSTANCE.getHomeUserState(ParamsHelper.buildParams(params, activity)))
                .subscribe(result -> {
                    // An answer without data is ignored.
                    if (result.getData() != null) {
                        onState.accept(result.getData());
                    }
                }, e -> LogUtil.error("user state: " + e)));
    }

    public void loadSearchRecommend() {
        headerRequests.add(io(ApiHelper.INSTANCE.getHomeSearchWords(ParamsHelper.buildParams(new HashMap<>(), view.getHostActivity())))
                .subscribe(result -> {
                    // Only the first word is used; an empty list keeps the previous word.
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        searchWord = result.getData().get(0).getTitle();
                        view.getSearchRecommendView().setText(searchWord);
                    }
                }, e -> LogUtil.error("search words: " + e)));
    }

    public void openSearch() {
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra(SearchActivity.EXTRA_WORD, searchWord));
    }

    /**
     * The pick page is the first tab from the start, so a push for it finds it before the tab list
     * has loaded; the categories and web columns join it when the list comes.
     */
    public void loadTabs() {
        Activity activity = view.getHostActivity();
        // A placeholder pick tab with id 0, so the pager has its first page before the server list
        // arrives.
        tabs.add(new HomeTabBean(0, activity.getString(R.string.home_tab_pick), HomeTabBean.TYPE_PICK));
        // The fragment keeps the name it was built with; a pick tab from the server later replaces
        // only the entry in tabs.
        tabFragments.add(HomePickNewFragment.newInstance(tabs.get(0).getName(), "0", 0, FROM_STAT));
        // Built on the same two lists the answer below grows, which is why notifying it is enough
        // to show the new pages.
        tabAdapter = new HomeTabPagerAdapter(view.getFragment().getChildFragmentManager(), tabFragments, tabs);
        view.getViewPager().setAdapter(tabAdapter);
        view.getTabLayout().setTabTextColor(ContextCompat.getColor(activity, R.color.color_white_70),
                ContextCompat.getColor(activity, R.color.color_white));
        view.getTabLayout().setViewPager(view.getViewPager());
        headerRequests.add(io(ApiHelper.INSTANCE.getHomeTabs(ParamsHelper.buildParams(new HashMap<>(), activity)))
                .subscribe(result -> {
                    if (result.getData() == null) {
                        return;
                    }
                    // Server order is kept; a pick tab replaces entry 0 wherever it appears, and
                    // addTab returns false for other types, so neither list grows.
                    for (HomeTabBean tab : result.getData()) {
                        if (tab.getType() == HomeTabBean.TYPE_PICK) {
                            tabs.set(0, tab);
                        } else if (addTab(tab)) {
                            tabs.add(tab);
                        }
                    }
                    // Both the pager and the tab strip are told, so titles and pages stay in step.
                    tabAdapter.notifyDataSetChanged();
                    view.getTabLayout().notifyDataSetChanged();
                    view.resetCategoryPopFade();
                }, e -> LogUtil.error("home tabs: " + e)));
    }

    private boolean addTab(HomeTabBean tab) {
        // The position the new page will take; for example, after the pick page one category tab
        // gets index 1.
        int index = tabFragments.size();
        if (tab.getType() == HomeTabBean.TYPE_CATEGORY) {
            tabFragments.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getId(), index, FROM_STAT));
        } else if (tab.getType() == HomeTabBean.TYPE_WEB) {
            tabFragments.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), index));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The page of tab index, or null when there is no such tab.
     */
    public BaseFragment getTabFragment(int index) {
        // For example, with 3 pages index 3 gives null.
        return index < tabFragments.size() ? tabFragments.get(index) : null;
    }

    /**
     * Fills the pop-up grid with the tabs, the current one highlighted.
     */
    public void loadCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        // Names come from tabs, which is aligned with the pager, so the current item marks the
        // right cell.
        view.getCategoryGridView().setAdapter(new HomeGridAdapter(names, view.getViewPager().getCurrentItem()));
    }

    /**
     * The floating ad (hidden until it has loaded) with its close button.
     */
    public void loadFloatAd() {
        headerRequests.add(io(ApiHelper.INSTANCE.getHomeFloatAd(ParamsHelper.buildParams(new HashMap<>(), view.getHostActivity())))
                .subscribe(result -> {
                    HomeNavBean ad = result.getData();
                    // An ad without a jump is skipped and its layout stays hidden.
                    if (ad == null || ad.getJump() == null) {
                        return;
                    }
                    // Without a picture the ad still shows; only the image load is skipped.
                    if (!TextUtils.isEmpty(ad.getPic())) {
                        ImageLoader.getInstance(view.getHostActivity()).loadRounded(ad.getPic(), view.getFloatImageView(), 0);
                    }
                    view.getFloatImageView().setOnClickListener(v -> RouteUtil.route(view.getHostActivity(), ad.getJump(),
                            ClickStatUtil.buildFromStat(false, FROM_STAT, "悬浮广告")));
                    // Closing hides the ad only until the next loadFloatAd, since resume loads it
                    // again and shows the layout.
                    view.getFloatCloseLayout().setOnClickListener(v -> view.getFloatLayout().setVisibility(View.GONE));
                    view.getFloatLayout().setVisibility(View.VISIBLE);
                }, e -> LogUtil.error("float ad: " + e)));
    }

    /**
     * Opens a pushed web page.
     */
    public void openPushUrl(String url) {
        // A null or empty url is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IntentDataBean bean = new IntentDataBean();
        bean.setType(RouteUtil.JUMP_WEB);
        bean.setUrl(url);
        WebRouter.openWebPage(view.getHostActivity(), true, ClickStatUtil.buildFromStat(false, FROM_STAT, "推送"), bean);
    }

    /**
     * Runs the request on the io scheduler, delivers the answer on the main thread and ends it
     * with the view's lifecycle.
     */
    private <T> Observable<BaseResult<T>> io(Observable<BaseResult<T>> request) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle());
    }
}
