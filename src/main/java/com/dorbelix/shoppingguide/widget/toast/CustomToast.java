/*
 * Keeps one app-wide toast whose custom message view is reused for every message. Because the
 * fields stay null until init(Context) builds the view and toast, init must run before any show or
 * cancel. Reusing one Toast object means each show() call writes new text into the same TextView.
 */
package com.dorbelix.shoppingguide.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 自定义吐司
 */
public class CustomToast {

    /**
     * Toast控件
     */
    private Toast toast;

    /**
     * 消息文本控件
     */
    private TextView messageView;

    /**
     * 构造器
     */
    private CustomToast() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static CustomToast getInstance() {
        // The holder class is loaded, and the instance created, only on first access. This gives
        // lazy creation without explicit locking.
        return SingletonHolder.instance;
    }

    /**
     * 初始化Toast
     *
     * @param context
     */
    public void init(Context context) {
        // 创建View
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_custom, null);

        // 获取消息文本控件
        messageView = view.findViewById(R.id.tv_toast_custom);

        // 构造一个系统默认Toast
        toast = new Toast(context);
        // 设置Toast视图
        toast.setView(view);
    }

    /**
     * 显示Toast
     *
     * @param message
     * @param duration
     */
    public void show(CharSequence message, int duration) {
        // A null or empty message is ignored, and any current toast stays as it is. The
        // resource-id overload has no such check.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * 显示Toast
     *
     * @param resId
     * @param duration
     */
    public void show(int resId, int duration) {
        // Looks up the string resource through the TextView, so resId must refer to a string
        // resource.
        messageView.setText(resId);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 隐藏Toast
     */
    public void cancel() {
        // Hides the shared toast. Later show() calls reuse the same Toast object.
        toast.cancel();
    }

    /**
     * 单例静态内部类
     */
    private static class SingletonHolder {
        /**
         * Created once when SingletonHolder is first loaded.
         */
        private static final CustomToast instance = new CustomToast();
    }
}
