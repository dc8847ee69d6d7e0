/*
 * Looks up the poster activity's views by layout id in bind, stores them in its fields, and
 * attaches a click handler to the confirm bar that calls savePictures. unbind sets each of those
 * eight fields back to null so the views can be released. bind must run after the layout is set
 * and before any field is read.
 */
package com.dorbelix.shoppingguide.page.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1044411.R;

public class GoodsSharePosterMakeActivity$$ViewBinder<T extends GoodsSharePosterMakeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target,
                     Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, and castView casts the view to the field's declared type. A layout change that
        // drops or retypes a view therefore shows up here, at bind time.
        target.tvIndicator = finder.castView(finder.findRequiredView(source,
                R.id.tv_indicator,
                "field 'tvIndicator'"),
                R.id.tv_indicator,
                "field 'tvIndicator'");
        target.rvGoodsPics = finder.castView(finder.findRequiredView(source,
                R.id.rv_goods_pics,
                "field 'rvGoodsPics'"),
                R.id.rv_goods_pics,
                "field 'rvGoodsPics'");
        target.layoutGoodsContent = finder.castView(finder.findRequiredView(source,
                R.id.layout_goods_content,
                "field 'layoutGoodsContent'"),
                R.id.layout_goods_content,
                "field 'layoutGoodsContent'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both of them.
        View view = finder.findRequiredView(source, R.id.layout_bottom_confirm, "field 'layoutBottomConfirm' and method 'savePictures'");
        target.layoutBottomConfirm = finder.castView(view,
                R.id.layout_bottom_confirm,
                "field 'layoutBottomConfirm'");
        // The debouncing listener drops a tap that follows another too closely, so a double tap
        // does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.savePictures();
            }
        });
        // This id must match the checkbox id in the poster layout.
        target.checkbox = finder.castView(finder.findRequiredView(source,
                R.id.checkbox,
                "field 'checkbox'"),
                R.id.checkbox,
                "field 'checkbox'");
        target.imageLeftBack = finder.castView(finder.findRequiredView(source,
                R.id.image_left_back,
                "field 'imageLeftBack'"),
                R.id.image_left_back,
                "field 'imageLeftBack'");
        target.tvGoodsListTitle = finder.castView(finder.findRequiredView(source,
                R.id.tv_goods_list_title,
                "field 'tvGoodsListTitle'"),
                R.id.tv_goods_list_title,
                "field 'tvGoodsListTitle'");
        target.llTitleBar = finder.castView(finder.findRequiredView(source,
                R.id.ll_title_bar,
                "field 'llTitleBar'"),
                R.id.ll_title_bar,
                "field 'llTitleBar'");
    }

    @Override
    public void unbind(T target) {
        // These are the same fields bind assigns, so a field added to bind needs a matching line
        // here.
        target.tvIndicator = null;
        target.rvGoodsPics = null;
        target.layoutGoodsContent = null;
        target.layoutBottomConfirm = null;
        target.checkbox = null;
        target.imageLeftBack = null;
        target.tvGoodsListTitle = null;
        target.llTitleBar = null;
    }
}
