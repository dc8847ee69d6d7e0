package com.dorbelix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.mvp.BaseView;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * The home screen's views that IndexHomePresenter fills: the search hint, sign-in and message
 * entries, the tabs and their pager, the category pop-up grid and the floating ad.
 */
public interface IndexHomeView extends BaseView {

    TextView getSearchRecommendView();

    RelativeLayout getSignBaseLayout();

    LinearLayout getNotSignLayout();

    LinearLayout getSignLayout();

    View getPlaceholderView();

    LinearLayout getMsgLayout();

    View getMsgPointView();

    LinearLayout getStrategyLayout();

    LinearLayout getStrategyBtnLayout();

    void resetCategoryPopFade();

    Activity getHostActivity();

    /**
     * The home fragment, whose child fragment manager holds the tab pages.
     */
    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGridView();

    LinearLayout getFloatLayout();

    LinearLayout getFloatCloseLayout();

    SuperDraweeView getFloatImageView();
}
