/*
 * Looks up the question page's top bar and web view by layout id and stores them in its fields in
 * bind; unbind nulls both. A missing id fails at bind with the quoted field description.
 */
package com.dorbelix.shoppingguide.page.detail;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

public class GoodsShareQuestionActivity$$ViewBinder<T extends GoodsShareQuestionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target,
                     Object source) {
        target.topBar = finder.castView(finder.findRequiredView(source,
                R.id.top_bar,
                "field 'topBar'"),
                R.id.top_bar,
                "field 'topBar'");
        target.webContent = finder.castView(finder.findRequiredView(source,
                R.id.ad_webview_qs,
                "field 'webContent'"),
                R.id.ad_webview_qs,
                "field 'webContent'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same two fields that bind set.
        target.topBar = null;
        target.webContent = null;
    }
}
