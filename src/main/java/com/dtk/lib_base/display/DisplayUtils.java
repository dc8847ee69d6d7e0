package com.dtk.lib_base.display;

import android.content.Context;

/**
 * Display sizes.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp in pixels on this context's display, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
