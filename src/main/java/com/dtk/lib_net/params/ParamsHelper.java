package com.dtk.lib_net.params;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the parameters every request carries to a request's own fields.
 */
public class ParamsHelper {

    private ParamsHelper() {
    }

    /**
     * A copy of params with the platform, the app's package and version and the time in seconds.
     */
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", "android");
        all.put("app", context.getPackageName());
        try {
            all.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "");
        } catch (PackageManager.NameNotFoundException e) {
            all.put("version", "");
        }
        all.put("timestamp", System.currentTimeMillis() / 1000 + "");
        return all;
    }

    /**
     * For hosts that take the route in the "r" field: the route stays among the fields.
     */
    public static Map<String, String> buildRouteParams(Map<String, String> params, Context context) {
        return buildParams(params, context);
    }
}
