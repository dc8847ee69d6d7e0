package com.dtk.lib_base.log;

import android.util.Log;

/**
 * The app's log: log writes at debug level, error at error level.
 */
public class LogUtil {

    public static final String TAG = "ShoppingGuide";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
