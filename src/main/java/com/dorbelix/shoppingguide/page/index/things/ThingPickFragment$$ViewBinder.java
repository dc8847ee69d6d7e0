/*
 * Wires the category-picker screen's layout views into a ThingPickFragment and clears them again.
 * bind looks up each required view by id in the source and casts it to the field's type. It also
 * attaches debounced click listeners that call showPopw on the arrow and dissmissChoise on the
 * popup arrow. unbind only nulls the fields and leaves the listeners on the views.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class ThingPickFragment$$ViewBinder<T extends com.dorbelix.shoppingguide.page.index.things.ThingPickFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws if the id is absent from the inflated layout. The
        // quoted description names the field in that error, so a layout missing any of these ids
        // fails at bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.sub_viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.sub_viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.sub_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.sub_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.pop_line, "field 'pop_line'");
        // pop_line is declared as a plain View, so it is stored without a castView call.
        target.pop_line = view;
        // One lookup serves both the img_arrow field and the showPopw click handler, which is why
        // the description names both.
        view = finder.findRequiredView(source, R.id.img_arrrow_choise, "field 'img_arrow' and method 'showPopw'");
        target.img_arrow = finder.castView(view, R.id.img_arrrow_choise, "field 'img_arrow'");
        // DebouncingOnClickListener drops rapid repeat clicks so that a double tap does not run
        // showPopw twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.showPopw();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumCurrent = finder.castView(view, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
        view = finder.findRequiredView(source, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        target.tvFloatBtnNumTotal = finder.castView(view, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        view = finder.findRequiredView(source, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        target.linearFloatBtnNum = finder.castView(view, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        view = finder.findRequiredView(source, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
        target.linearFloatBtnToTop = finder.castView(view, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
        view = finder.findRequiredView(source, R.id.relative_float_btn, "field 'relativeFloatBtn'");
        target.relativeFloatBtn = finder.castView(view, R.id.relative_float_btn, "field 'relativeFloatBtn'");
        // The popup arrow gets both a field and a click handler that hides the category popup.
        view = finder.findRequiredView(source, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise' and method 'dissmissChoise'");
        target.imgPopArrrowChoise = finder.castView(view, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.dissmissChoise();
            }
        });
        view = finder.findRequiredView(source, R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'");
        target.user_pop_choice_things_category = finder.castView(view, R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'");
        view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled here. The click listeners attached in bind stay on their views
        // and still hold target until the views themselves are released.
        target.viewpager = null;
        target.magicIndicator = null;
        target.pop_line = null;
        target.img_arrow = null;
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;
        target.linearFloatBtnNum = null;
        target.linearFloatBtnToTop = null;
        target.relativeFloatBtn = null;
        target.imgPopArrrowChoise = null;
        target.user_pop_choice_things_category = null;
        target.recycleView = null;
    }
}
