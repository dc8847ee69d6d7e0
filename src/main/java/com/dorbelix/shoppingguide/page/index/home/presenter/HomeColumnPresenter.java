/*
 * Drives a web column page: initWebView lets the view's web view run JavaScript and use DOM
 * storage, and installs a client that ends the loading and pull-to-refresh state. loadUrl then
 * picks what to load from the view's page parameter, and an empty parameter shows the empty state
 * instead. loadUrl relies on initWebView having run first, since only the client it installs hides
 * the loading state.
 */
package com.dorbelix.shoppingguide.page.index.home.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbelix.shoppingguide.page.index.home.HomeColumnView;
import com.dtk.lib_net.api.ApiHelper;

/**
 * 首页网页栏目：在栏目的 web view 里打开它的地址，相对地址在应用的服务端上。
 */
public class HomeColumnPresenter implements HomeColumnPresenterContract {

    private final HomeColumnView view;

    public HomeColumnPresenter(HomeColumnView view) {
        this.view = view;
    }

    @Override
    public void initWebView() {
        WebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in the column, not in another browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                reset();
                view.hideLoading();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main page counts; errors of images, scripts or other
                // sub-resources leave the page as it is.
                if (request.isForMainFrame()) {
                    reset();
                    // String.valueOf turns a null description into the text "null" rather than
                    // failing.
                    view.showError(new IllegalStateException(String.valueOf(error.getDescription())));
                }
            }
        });
    }

    /**
     * Ends a pull-to-refresh that is still showing.
     */
    @Override
    public void reset() {
        if (view.getSwipeLayout() != null) {
            view.getSwipeLayout().setRefreshing(false);
        }
    }

    @Override
    public void loadUrl() {
        String url = view.getPageParam();
        // The text "null" counts as no address too, the same as an empty or null parameter.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            reset();
            view.showEmpty();
            return;
        }
        // A path such as "column/1" has no scheme, so it becomes baseUrl() followed directly by
        // that path; an address with a scheme is loaded unchanged.
        if (Uri.parse(url).getScheme() == null) {
            url = ApiHelper.baseUrl() + url;
        }
        view.getWebView().loadUrl(url);
    }
}
