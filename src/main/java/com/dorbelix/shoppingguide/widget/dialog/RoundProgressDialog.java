package com.dorbelix.shoppingguide.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.widget.RoundProgressBarWidthNumber;

/**
 * 圆形进度条进度条加载框
 */
public class RoundProgressDialog extends Dialog {

    /**
     * 自定义过程框控件
     */
    private static RoundProgressDialog instance = null;

    /**
     * 进度条控件
     */
    private RoundProgressBarWidthNumber progressBar;

    /**
     * 消息文本控件
     */
    private TextView messageView;

    /**
     * 初始化
     *
     * @param context
     */
    public RoundProgressDialog(Context context) {
        super(context);
    }

    /**
     * 设置样式
     *
     * @param context
     * @param theme
     */
    public RoundProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建DIALOG
     *
     * @param context
     * @return
     */
    public static RoundProgressDialog create(Context context) {
        // Each call replaces the static instance; dismiss releases it. Every dialog binds and
        // handles its own views.
        instance = new RoundProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.layout_wg_dialog_custom_round_bar);
        instance.bindProgressBar();
        instance.bindMessageView();
        // Centers the dialog window on screen.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * 最后一次返回键点击时间
     */
    private long lastBackPressTime;

    /**
     * 绑定回退事件
     *
     * @param activity 关联的活动
     */
    public void bindBackKeyHandler(final Activity activity) {
        // Two Back presses (key downs) within 2000 ms of each other finish the activity.
        // lastBackPressTime starts at 0, so the first press only records its time and returns
        // false, which leaves normal handling in place.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                    if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                        activity.finish();
                        return true;
                    } else {
                        lastBackPressTime = System.currentTimeMillis();
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views are looked up here rather than in the constructor, since create() sets the content
        // view after construction; create() binds them as well.
        if (instance != null) {
            bindProgressBar();
            bindMessageView();
        }
    }

    @Override
    public void cancel() {
        // dismiss goes through the guarded override below. super.cancel then runs any cancel
        // listener.
        dismiss();
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing, such as the window no longer being attached, is
        // swallowed. The static instance is released so that it keeps no activity alive.
        if (instance == this) {
            instance = null;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            // Nothing to do
        }
    }

    /**
     * 绑定进度控件
     */
    private void bindProgressBar() {
        // 获取进度控件
        this.progressBar = (RoundProgressBarWidthNumber) findViewById(R.id.progress_dialog_progress);

    }

    /**
     * 设置进度条
     *
     * @param progress 新的进度值
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(progress);
    }

    /**
     * 绑定消息文本控件
     */
    private void bindMessageView() {
        // 获取消息文本控件
        this.messageView = (TextView) findViewById(R.id.progress_dialog_message);
    }

    /**
     * 设置消息文本
     *
     * @param message 新的消息文本
     */
    public void setMessage(String message) {
        this.messageView.setText(message);
    }
}
