/*
 * Drives a bar's background alpha from the scroll offset t; oldt is used only to skip calls where
 * nothing moved.
 */
package com.dorbelix.shoppingguide.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 滑动渐变：页面向上滑动时，顶部栏的背景由透明渐变到不透明
 */
public class ScrollUtils {

    /**
     * 滑过这段距离（dp）后背景完全不透明
     */
    private static final int FADE_DISTANCE_DP = 120;

    public static void handleScroll(Context context, int t, int oldt, View view) {
        Drawable background = view == null ? null : view.getBackground();
        if (context == null || background == null || t == oldt) {
            return;
        }
        float distance = FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // mutate() keeps other users of the drawable unchanged. At density 2 the fade spans 240
        // px, so t = 60 gives alpha 63.
        background.mutate().setAlpha((int) (255 * Math.min(1f, Math.max(0, t) / distance)));
    }
}
