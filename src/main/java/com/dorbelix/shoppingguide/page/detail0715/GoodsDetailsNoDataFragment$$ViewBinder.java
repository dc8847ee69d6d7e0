/*
 * Binds the three view fields of GoodsDetailsNoDataFragment to views found by id in a source, and
 * unbind clears them. bind must run before the fragment uses those fields, and each lookup is
 * required, so a missing id fails at bind time.
 */
package com.dorbelix.shoppingguide.page.detail0715;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class GoodsDetailsNoDataFragment$$ViewBinder<T extends GoodsDetailsNoDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top_bar_fix, "field 'view_top_bar_fix'");
    target.view_top_bar_fix = view;
    view = finder.findRequiredView(source, R.id.recycler_rec_no_data, "field 'recyclerRecNoData'");
    // castView turns the found view into the field's declared type, here RecyclerView and then
    // LinearLayout; view_top_bar_fix stays a plain View and needs no cast.
    target.recyclerRecNoData = finder.castView(view, R.id.recycler_rec_no_data, "field 'recyclerRecNoData'");
    view = finder.findRequiredView(source, R.id.linear_detail_no_date_top_home, "field 'linearDetailNoDateTopHome'");
    target.linearDetailNoDateTopHome = finder.castView(view, R.id.linear_detail_no_date_top_home, "field 'linearDetailNoDateTopHome'");
  }

  @Override
  public void unbind(T target) {
    target.view_top_bar_fix = null;
    target.recyclerRecNoData = null;
    target.linearDetailNoDateTopHome = null;
  }
}
