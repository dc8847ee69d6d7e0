/*
 * A static helper with no instances that only logs page tags at info level.
 */
package com.dorbelix.shoppingguide.common.record;

import android.util.Log;

/**
 * 页面标记统计：记录当前页面的标记（"-1" 为没有）到日志，不发送到任何地方。
 */
public class PageTagRecorder {

    private PageTagRecorder() {
    }

    public static void setTag(String pageTag) {
        // Plain concatenation, so a null tag is logged as "null".
        Log.i("PageStat", "page tag: " + pageTag);
    }
}
