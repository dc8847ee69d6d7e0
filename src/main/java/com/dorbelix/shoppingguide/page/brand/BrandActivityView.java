package com.dorbelix.shoppingguide.page.brand;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelix.shoppingguide.base.BaseFgActivity;
import com.dorbelix.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.mvp.BaseView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * The brand column page as its presenter sees it: a title, a top picture and a tab per category
 * over a pager of brand lists.
 */
public interface BrandActivityView extends BaseView {

    void finishPage();

    BaseFgActivity getHostActivity();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();

    void showEmpty();

    /**
     * Lets the error state's retry load the page again.
     */
    void initRetry();
}
