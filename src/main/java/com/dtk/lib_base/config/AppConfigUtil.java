package com.dtk.lib_base.config;

import android.content.Context;

/**
 * The app's switches, kept in the app's preferences; unset switches take the defaults the app
 * ships with (the login guide on, as a bar).
 */
public class AppConfigUtil {

    private static final String PREFS = "app_config";

    private AppConfigUtil() {
    }

    /**
     * Whether signed-out users are guided to sign in.
     */
    public static boolean isLoginGuideEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("login_guide_enabled", true);
    }

    /**
     * How they are guided: 1 a bar on the home screen.
     */
    public static int getLoginGuideType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("login_guide_type", 1);
    }
}
