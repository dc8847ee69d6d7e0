/*
 * Shows a toast with a custom message layout near the top of the screen. Its vertical offset is
 * the status-bar height plus the value DensityUtils.dpToPx returns for 75. Callers must still call
 * show() on the returned toast.
 */
package com.dorbelix.shoppingguide.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.util.display.DensityUtils;

/**
 * 新消息到达的颜色栏消息提醒框
 */
public class ArrivalToast extends Toast {
    public ArrivalToast(Context context) {
        super(context);
    }

    /**
     * 创建一个新消息到达的提醒Toast
     *
     * @param context
     * @param text
     * @param duration
     * @return
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // makeToast returns a plain Toast, not an ArrivalToast instance.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // 使用相应的布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. The view is then set as the toast's own view.
        View view = inflater.inflate(R.layout.layout_toast_news_arrival, null);
        // 将消息文本赋值
        TextView toastTextView = (TextView) view.findViewById(R.id.tv_toast_arrival);
        toastTextView.setText(text);
        toast.setView(view);

        // 设置其位置
        toast.setGravity(Gravity.TOP, 0, DensityUtils.getStatusBarHeight() + DensityUtils.dpToPx(75.0));
        // 返回设置好的Toast
        return toast;
    }
}
