/*
 * Connects BrandCategoryListFragment's five annotated fields to views found under the given source
 * by resource id, casting each to its field's type. A missing id or a view of the wrong type makes
 * bind fail with a message naming the field, and unbind sets the same five fields back to null.
 */
package com.dorbelix.shoppingguide.page.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class BrandCategoryListFragment$$ViewBinder<T extends BrandCategoryListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_brand_bac, "field 'img_brand_bac'");
        target.img_brand_bac = (ImageView) finder.castView(view, R.id.img_brand_bac, "field 'img_brand_bac'");
        view = (View) finder.findRequiredView(source, R.id.recycler_brand_bac, "field 'recycler_brand_bac'");
        target.recycler_brand_bac = (RecyclerView) finder.castView(view, R.id.recycler_brand_bac, "field 'recycler_brand_bac'");
        view = (View) finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
        target.loadStatusView = (LoadStatusView) finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        // The list wrapped by the refresh layout has the id swipe_target and is stored as
        // recyclerList, the list whose adapter the fragment's first load checks.
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerList'");
        target.recyclerList = (BetterRecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerList'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set; no listeners were attached here, so nothing else
        // needs undoing, and the fragment's null checks on loadStatusView cover calls made after
        // this.
        target.img_brand_bac = null;
        target.recycler_brand_bac = null;
        target.loadStatusView = null;
        target.mSwipeToLoadLayout = null;
        target.recyclerList = null;
    }
}
