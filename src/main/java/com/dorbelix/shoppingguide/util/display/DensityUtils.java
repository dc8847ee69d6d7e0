/*
 * Converts dp to px and measures the status bar from system resources alone, so results follow the
 * device's display density.
 */
package com.dorbelix.shoppingguide.util.display;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具：只用系统资源（Resources.getSystem()），不需要Context
 */
public class DensityUtils {

    /**
     * 状态栏高度（px），系统没有该尺寸时为0
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(double dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive dp: 10 dp at
        // density 2.625 gives 26.25 + 0.5, so 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /**
     * 顶部标题栏高度：状态栏加48dp
     */
    public static int getHeaderHeight() {
        return getStatusBarHeight() + dpToPx(48.0);
    }
}
