/*
 * Looks up the four views of the fans fragment by id and assigns them to its annotated fields,
 * then clears those fields on unbind. Every lookup is required, so a layout lacking any of these
 * ids makes binding fail with the quoted field name in the message.
 */
package com.dorbelix.shoppingguide.page.personal.fans.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class AllFansFragment$$ViewBinder<T extends AllFansFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'");
    target.load_status_view = finder.castView(view, R.id.load_status_view, "field 'load_status_view'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.skeleton_root, "field 'skeleton_root'");
    target.skeleton_root = finder.castView(view, R.id.skeleton_root, "field 'skeleton_root'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that belong to a destroyed
    // layout.
    target.load_status_view = null;
    target.swipeToLoadLayout = null;
    target.swipeTarget = null;
    target.skeleton_root = null;
  }
}
