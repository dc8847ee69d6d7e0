/*
 * Connects BrandActivity's annotated fields to views in its layout and wires the share icon's
 * click to the activity's share method. bind looks up each required view by resource id, casts it
 * to the field's widget type and assigns it to the target. unbind clears the same seven fields so
 * the activity no longer holds those views.
 */
package com.dorbelix.shoppingguide.page.brand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class BrandActivity$$ViewBinder<T extends BrandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is absent
        // from the layout, so every id bound here must exist in the activity's layout; castView
        // checks the found view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
        target.llTitleBar = (LinearLayout) finder.castView(view, R.id.ll_title_bar, "field 'llTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
        target.linear_left_back = (LinearLayout) finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
        view = (View) finder.findRequiredView(source, R.id.linear_brand_top_base, "field 'linear_brand_top_base'");
        target.linear_brand_top_base = (LinearLayout) finder.castView(view, R.id.linear_brand_top_base, "field 'linear_brand_top_base'");
        view = (View) finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
        target.loadStatusView = (LoadStatusView) finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
        view = (View) finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = (FrameLayout) finder.castView(view, R.id.tab, "field 'tab'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.img_top_bar, "field 'img_top_bar'");
        target.img_top_bar = (ImageView) finder.castView(view, R.id.img_top_bar, "field 'img_top_bar'");
        // The share icon is looked up only to attach a listener and is not stored in a field, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.image_share, "method 'share'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.share();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the references that bind assigned, in the same order.
        target.llTitleBar = null;
        target.linear_left_back = null;
        target.linear_brand_top_base = null;
        target.loadStatusView = null;
        target.tab = null;
        target.tv_title = null;
        target.img_top_bar = null;
    }
}
