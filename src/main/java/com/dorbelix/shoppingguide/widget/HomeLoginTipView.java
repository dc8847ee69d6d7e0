/*
 * Inflates view_home_login_tip into itself and forwards taps on tv_home_login_tip_btn to the
 * listener. The view does no login work of its own.
 */
package com.dorbelix.shoppingguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 首页底部登录提示条：提示未登录的用户登录，点 "去登录" 交给监听者。
 */
public class HomeLoginTipView extends LinearLayout {

    public interface OnLoginClickListener {
        void onLoginClick(View view);
    }

    private OnLoginClickListener listener;

    public HomeLoginTipView(Context context) {
        this(context, null);
    }

    public HomeLoginTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_login_tip, this, true);
        // The click handler reads the field at tap time, so a listener set after construction is
        // still used, and a tap before one is set is ignored.
        findViewById(R.id.tv_home_login_tip_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoginClick(v);
            }
        });
    }

    public void setOnLoginClickListener(OnLoginClickListener listener) {
        this.listener = listener;
    }
}
