/*
 * Shows a help page about sharing. initViews styles a white status bar and the top bar, then asks
 * the presenter to load the text, which returns through onQuestionLoaded. That callback
 * URL-decodes the text as UTF-8, wraps it with HtmlUtil and loads it into the web view.
 */
package com.dorbelix.shoppingguide.page.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail.contract.QuestionContract;
import com.dorbelix.shoppingguide.page.detail.presenter.GoodsShareQuestionPresenter;
import com.dorbelix.shoppingguide.util.html.HtmlUtil;
import com.dtk.lib_base.statusbar.WindowHelper;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GoodsShareQuestionActivity extends BaseMvpActivity implements
        QuestionContract.QuestionView {
    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.ad_webview_qs)
    AdvancedWebView webContent;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The intent carries no extras; the presenter fetches the content once the views are set up.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsShareQuestionActivity.class);
        return intent;
    }

    protected GoodsShareQuestionPresenter newPresenter() {
        return new GoodsShareQuestionPresenter();
    }

    @Override
    protected void initViews() {
        // The light status bar that follows keeps the status icons readable on white.
        WindowHelper.setStatusBarColor(this, Color.WHITE);
        WindowHelper.setLightStatusBar(this);
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.setTitle(getString(R.string.app_title_shere_question));
        ((GoodsShareQuestionPresenter) getPresenter()).loadQuestion(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_share_list_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onQuestionLoaded(String questionData) {
        // Empty or null text leaves the web view blank. Decoding also turns plus signs into
        // spaces, so "a%20b+c" becomes "a b c". If the charset were rejected, the stack trace is
        // printed and the undecoded text is loaded.
        if (!TextUtils.isEmpty(questionData)) {
            try {
                questionData = URLDecoder.decode(questionData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webContent.loadHtml(HtmlUtil.formatHtml(questionData));
        }
    }
}
