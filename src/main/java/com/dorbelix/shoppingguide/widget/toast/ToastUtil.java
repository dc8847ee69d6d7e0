/*
 * Static shortcuts that forward to the shared CustomToast with short, long or given durations.
 * That instance must have been initialised before any of them is called.
 */
package com.dorbelix.shoppingguide.widget.toast;

import android.widget.Toast;

/**
 * Toast工具类
 */

public class ToastUtil {
    /**
     * The private constructor leaves only the static methods in use.
     */
    private ToastUtil() {
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public static void showShort(String message) {
        // Null or empty text is skipped inside CustomToast.show(CharSequence, int).
        CustomToast.getInstance().show(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public static void showLong(String message) {
        CustomToast.getInstance().show(message, Toast.LENGTH_LONG);
    }


    /**
     * 显示Toast
     *
     * @param message
     */
    public static void show(String message, int length) {
        CustomToast.getInstance().show(message, length);
    }

    /**
     * 显示Toast
     *
     * @param resId
     */
    public static void showShort(int resId) {
        // An int argument resolves to these resource-id overloads, not to the String ones.
        CustomToast.getInstance().show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param resId
     */
    public static void showLong(int resId) {
        CustomToast.getInstance().show(resId, Toast.LENGTH_LONG);
    }


    /**
     * 显示Toast
     *
     * @param resId
     * @param length
     */
    public static void show(int resId, int length) {
        CustomToast.getInstance().show(resId, length);
    }

    /**
     * 隐藏Toast
     */
    public static void cancel() {
        // Hides the shared toast without releasing it.
        CustomToast.getInstance().cancel();
    }
}
