/*
 * Page statistics only write an info line under the PageStat tag; the context argument is not
 * used.
 */
package com.dorbelix.shoppingguide.util.stat.track;

import android.content.Context;
import android.util.Log;

/**
 * 页面统计：记录显示的页面到日志，不发送到任何地方。
 */
public class AnalyticsTag {

    public static final String TAG = "PageStat";

    private AnalyticsTag() {
    }

    public static void recordPage(Context context, String pageName) {
        Log.i(TAG, "page shown: " + pageName);
    }
}
