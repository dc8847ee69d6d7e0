/*
 * Connects the activity's annotated view fields to views in its layout and sends clicks on the
 * share icon to the activity's share method. bind needs the layout's views to exist already,
 * because every field is filled by looking up its id in source. unbind clears the same fields
 * afterwards.
 */
package com.dorbelix.shoppingguide.page.mrbj;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1044411.R;

public class HalfFareNewActivity$$ViewBinder<T extends  HalfFareNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every field follows the same pattern: findRequiredView fails with an error that quotes
        // the field name if the id is absent, and castView converts the found view to the field's
        // declared type.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.imgTitle = finder.castView((View) finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'"), R.id.img_title, "field 'imgTitle'");
        target.linearLeftBack = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linearLeftBack'"), R.id.linear_left_back, "field 'linearLeftBack'");
        target.linear_top_bac = finder.castView((View) finder.findRequiredView(source, R.id.linear_top_bac, "field 'linear_top_bac'"), R.id.linear_top_bac, "field 'linear_top_bac'");
        // The tab container field is bound to the id tab, not to an id matching the field name.
        target.indicatorBase = finder.castView((View) finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"), R.id.tab, "field 'indicatorBase'");
        target.relativeTabBac = finder.castView((View) finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'"), R.id.relative_tab_bac, "field 'relativeTabBac'");
        target.loadStatusView = finder.castView((View) finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'"), R.id.load_status_view, "field 'loadStatusView'");
        target.viewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        ((View) finder.findRequiredView(source, R.id.image_share, "method 'share'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener ignores rapid repeat clicks, so a quick double tap starts
            // one share request rather than two.
            @Override
            public void doClick(View view) {
                target.share();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the share click listener set in bind is not removed.
        target.tvTitle = null;
        target.imgTitle = null;
        target.linearLeftBack = null;
        target.linear_top_bac = null;
        target.indicatorBase = null;
        target.relativeTabBac = null;
        target.loadStatusView = null;
        target.viewpager = null;
    }
}
