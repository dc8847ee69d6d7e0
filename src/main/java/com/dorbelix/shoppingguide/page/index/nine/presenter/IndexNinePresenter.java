/*
 * Loads the 9.9 tab's index on each call and spreads it over the view: the navigation grid, and a
 * ViewPager of tag pages tied to the tab layout. show rebuilds the pager only when the tag list
 * differs from the one shown, and carries the selected tag across the rebuild through pendingTag;
 * with unchanged tags, a pull to refresh is passed on to the visible tag page. pendingTag is
 * shared with loadByUrl, so a tag asked for before the tags arrive is selected once they do.
 */
package com.dorbelix.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorbelix.shoppingguide.config.ResultCodes;
import com.dorbelix.shoppingguide.page.index.nine.IndexNineView;
import com.dorbelix.shoppingguide.page.index.nine.NineTagGoodsFragment;
import com.dorbelix.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.dorbelix.shoppingguide.page.index.nine.adapter.NineTagPagerAdapter;
import com.dorbelix.shoppingguide.util.route.jump.RouteUtil;
import com.dtk.lib_base.entity.NineIndexBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 tab: loads the navigation row and the tag tabs from nine/index into the tab's views.
 * 70002 is a first load or retry (loading shown), 70001 a pull to refresh, which also refreshes
 * the page shown.
 */
public class IndexNinePresenter {

    private final IndexNineView view;
    /**
     * Created on the first successful load and reused afterwards; later loads only swap its data.
     */
    private NineNavigationAdapter navigationAdapter;
    /** The tag to select once the tags are there (a push intent's url). */
    private String pendingTag;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void loadData(final int type) {
        // 70001 leaves the current tabs visible; other types cover them with loading. In both
        // outcomes the spinner is stopped before anything else.
        if (type != 70001) {
            view.showLoading("");
        }
        // The request is bound to the view's lifecycle, so its subscription ends with that
        // lifecycle.
        ApiHelper.INSTANCE.getNineIndex(ParamsHelper.buildParams(new HashMap<>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(result -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    // A non-success status shows the server's message and then takes the same
                    // failure path as a network error.
                    if (result.getStatus() != ResultCodes.SUCCESS) {
                        view.showMessage(result.getMsg());
                        onFailure(type, new IllegalStateException(result.getMsg()));
                    } else {
                        show(type, result.getData());
                    }
                }, throwable -> {
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    onFailure(type, throwable);
                });
    }

    public void refresh() {
        loadData(70001);
    }

    /** Selects the tab of this tag, now or once the tags have loaded. */
    public void loadByUrl(String url) {
        pendingTag = url;
        // With no adapter the tags have not loaded yet, and show selects the pending tag when they
        // arrive.
        if (view.getViewPager().getAdapter() != null) {
            selectPendingTag();
        }
    }

    private void onFailure(int type, Throwable throwable) {
        // Only a refresh over tabs already shown keeps them and reports with a message. A first
        // load, a retry, or a refresh with no tabs yet goes to the error state.
        if (type == 70001 && view.getViewPager().getAdapter() != null) {
            view.showMessage("网络异常，请稍后重试");
        } else {
            view.showError(throwable);
        }
    }

    private void show(int type, NineIndexBean data) {
        // Null data or null lists count as empty.
        List<NineIndexBean.Navigation> navigations = data == null || data.getNavigations() == null
                ? new ArrayList<>() : data.getNavigations();
        List<NineIndexBean.Tag> tags = data == null || data.getTags() == null ? new ArrayList<>() : data.getTags();
        // Without tags the tab shows the empty state, even when navigation entries exist.
        if (tags.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.hideLoading();
        showNavigation(navigations);

        ViewPager pager = view.getViewPager();
        NineTagPagerAdapter old = (NineTagPagerAdapter) pager.getAdapter();
        // Tags count as unchanged when key gives the same text, meaning the same ids and names in
        // the same order; only then are the pager and its fragments kept.
        if (old == null || !key(old.getTags()).equals(key(tags))) {
            // The shown tag becomes the one to reselect unless loadByUrl already asked for one.
            // For example, with tab 2 of a, b, c shown and new tags x, c, tag c is selected again
            // at index 1.
            if (pendingTag == null && old != null) {
                pendingTag = old.getTags().get(pager.getCurrentItem()).getTag();
            }
            pager.setAdapter(new NineTagPagerAdapter(view.getHostFragmentManager(), tags));
            view.getTabLayout().setViewPager(pager);
        } else if (type == 70001) {
            for (Fragment page : view.getHostFragmentManager().getFragments()) {
                if (page instanceof NineTagGoodsFragment && page.getUserVisibleHint()) {
                    ((NineTagGoodsFragment) page).refresh();
                }
            }
        }
        // Runs on every successful show. With no pending tag it only clears, and a tag that is not
        // among the tabs leaves the selection as it is.
        selectPendingTag();
    }

    /** The tabs as text, to tell whether a reload changed them. */
    private static String key(List<NineIndexBean.Tag> tags) {
        // Each tag adds its tag, a newline, its name and a newline; tags a/Food and b/Toys give a,
        // Food, b and Toys each followed by a newline.
        StringBuilder key = new StringBuilder();
        for (NineIndexBean.Tag tag : tags) {
            key.append(tag.getTag()).append('\n').append(tag.getName()).append('\n');
        }
        return key.toString();
    }

    private void showNavigation(List<NineIndexBean.Navigation> navigations) {
        RecyclerView recycler = view.getNavigationRecyclerView();
        if (navigationAdapter == null) {
            // Five cells per row.
            recycler.setLayoutManager(new GridLayoutManager(view.getHostActivity(), 5));
            navigationAdapter = new NineNavigationAdapter(null);
            navigationAdapter.setOnItemClickListener((adapter, v, position) -> {
                NineIndexBean.Navigation item = navigationAdapter.getItem(position);
                if (item != null) {
                    // Routing gets the source 9.9/导航/ followed by the entry's title.
                    RouteUtil.route(view.getHostActivity(), item.getJump(), "9.9/导航/" + item.getTitle());
                }
            });
            recycler.setAdapter(navigationAdapter);
        }
        // Always replaces the whole list, so a reload without entries empties the grid.
        navigationAdapter.setNewData(navigations);
    }

    private void selectPendingTag() {
        // Callers make sure the pager has its adapter: loadByUrl checks for it, and show sets it
        // just before calling.
        List<NineIndexBean.Tag> tags = ((NineTagPagerAdapter) view.getViewPager().getAdapter()).getTags();
        // The loop goes on after a match, so the last matching tab wins; setCurrentItem without
        // smooth scrolling jumps straight to it.
        for (int i = 0; i < tags.size() && pendingTag != null; i++) {
            if (pendingTag.equals(tags.get(i).getTag())) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
        // Cleared whether or not a tab matched, so a pending tag is applied at most once.
        pendingTag = null;
    }
}
