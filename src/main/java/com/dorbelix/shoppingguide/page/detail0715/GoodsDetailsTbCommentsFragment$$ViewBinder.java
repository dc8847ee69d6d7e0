/*
 * Binds the five view fields of GoodsDetailsTbCommentsFragment to views found by id in a source,
 * and unbind nulls all five so the fragment keeps no view references afterward. Each lookup is
 * required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class GoodsDetailsTbCommentsFragment$$ViewBinder<T extends GoodsDetailsTbCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top_bar_fix, "field 'view_top_bar_fix'");
    target.view_top_bar_fix = view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'");
    target.load_status_view = finder.castView(view, R.id.load_status_view, "field 'load_status_view'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The refresh layout and the RecyclerView it wraps are cast to SwipeToLoadLayout and
    // RecyclerView; the fragment uses them as the pull-to-refresh container and the comment list.
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
  }

  @Override
  public void unbind(T target) {
    target.view_top_bar_fix = null;
    target.topBar = null;
    target.load_status_view = null;
    target.swipeToLoadLayout = null;
    target.swipeTarget = null;
  }
}
