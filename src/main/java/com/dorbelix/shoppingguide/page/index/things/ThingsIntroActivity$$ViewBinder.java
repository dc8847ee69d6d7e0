/*
 * Connects ThingsIntroActivity's intro image, its container and a "pass" control to the activity.
 * The image is stored in a field and its clicks call introClick. The pass control is looked up
 * only to attach a debounced click that calls passIntro. unbind nulls the two stored fields.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class ThingsIntroActivity$$ViewBinder<T extends com.dorbelix.shoppingguide.page.index.things.ThingsIntroActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both the imgIntro field and the introClick handler come from this one lookup.
        view = finder.findRequiredView(source, R.id.img_intross, "field 'imgIntro' and method 'introClick'");
        target.imgIntro = finder.castView(view, R.id.img_intross, "field 'imgIntro'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.introClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_intro, "field 'layoutIntro'");
        target.layoutIntro = finder.castView(view, R.id.layout_intro, "field 'layoutIntro'");
        // The view is required but not kept in a field, which is why unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_pass_intro, "method 'passIntro'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.passIntro();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgIntro = null;
        target.layoutIntro = null;
    }
}
