/*
 * Loads one url in a WebView with JavaScript and DOM storage enabled, under an optional title bar
 * whose back button walks the page's history before closing the screen. The bar shows the caller's
 * title when one is given, and otherwise each title the loaded page reports. The WebView is
 * destroyed together with the activity.
 */
package com.dorbelix.shoppingguide.page.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 网页：shows the url of the IntentDataBean under {@link #EXTRA_INTENT_BEAN}, with its title (or
 * the page's own title when it has none) in a title bar unless {@link #EXTRA_SHOW_TITLE} is false.
 * Opened through WebRouter.
 */
public class WebPageActivity extends AppCompatActivity {

    public static final String EXTRA_INTENT_BEAN = "intentBean";
    public static final String EXTRA_SHOW_TITLE = "show_title";

    private WebView webView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        IntentDataBean bean = (IntentDataBean) getIntent().getSerializableExtra(EXTRA_INTENT_BEAN);
        boolean showTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true);

        findViewById(R.id.linear_web_title_bar).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_web_back).setOnClickListener(v -> onBackPressed());
        tvTitle = findViewById(R.id.tv_web_title);
        // Decided once here, so onReceivedTitle never overwrites a title the caller supplied.
        final boolean ownTitle = bean != null && !TextUtils.isEmpty(bean.getTitle());
        if (ownTitle) {
            tvTitle.setText(bean.getTitle());
        }

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this page, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!ownTitle) {
                    tvTitle.setText(title);
                }
            }
        });
        // Without a bean or a url, nothing is loaded and the page stays blank.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            webView.loadUrl(bean.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first; only when there is none does the activity
        // close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources with the screen; the view must not be used after this.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
