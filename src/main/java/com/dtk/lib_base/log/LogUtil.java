package com.dtk.lib_base.log;

import android.util.Log;

/**
 * The app's log: log/debug write at debug level, error/logError at error level.
 */
public class LogUtil {

    public static final String TAG = "ShoppingGuide";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }
}
