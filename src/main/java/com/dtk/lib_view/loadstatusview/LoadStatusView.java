/*
 * Inflates one layout holding three state panels and starts out showing the loading panel. show
 * makes exactly one panel visible and makes the whole overlay visible again, while showContent
 * hides the overlay. The retry button switches back to loading before calling the caller's
 * listener, so the caller only has to start the request and then report the result with
 * showContent, showEmpty or showError.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 加载状态视图：盖在内容上面，显示加载中 / 空数据 / 网络异常（带重试按钮）；showContent() 把自己隐藏，
 * 露出下面的内容。
 */
public class LoadStatusView extends FrameLayout {

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private OnClickListener retryClickListener;

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_load_status, this, true);
        // The white background hides the content underneath while a state is showing.
        setBackgroundResource(R.color.color_white);
        // Taps on the status must not reach the content underneath.
        setClickable(true);
        loadingView = findViewById(R.id.load_status_loading);
        emptyView = findViewById(R.id.load_status_empty);
        errorView = findViewById(R.id.load_status_error);
        emptyImage = findViewById(R.id.load_status_empty_img);
        emptyText = findViewById(R.id.load_status_empty_text);
        // 重试：先回到加载中，再交给调用方重新请求
        findViewById(R.id.load_status_retry).setOnClickListener(v -> {
            // With no listener set, a tap on retry does nothing and the error panel stays.
            if (retryClickListener != null) {
                showLoading();
                retryClickListener.onClick(v);
            }
        });
        // A newly inflated view therefore covers the content until the caller reports a result.
        showLoading();
    }

    public void showLoading() {
        show(loadingView);
    }

    /** 隐藏状态，显示内容 */
    public void showContent() {
        // Only the overlay is hidden and the panels keep their visibility; the next show call sets
        // them again.
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /** 空数据时的图片和文字 */
    public void setEmptyContent(int drawableRes, String text) {
        emptyImage.setImageResource(drawableRes);
        emptyText.setText(text);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        // Needed because an earlier showContent may have hidden the whole overlay.
        setVisibility(VISIBLE);
    }
}
