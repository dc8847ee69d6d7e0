package com.dorbelix.shoppingguide.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the 好货 intro has been shown. The Application sets the context at start with
 * {@link #init(Context)}.
 */
public class ThingsIntroPrefs {

    private static final String KEY_SHOWN = "things_intro_shown";
    private static SharedPreferences prefs;

    private ThingsIntroPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("things_intro", Context.MODE_PRIVATE);
    }

    public static void setShown(boolean shown) {
        prefs.edit().putBoolean(KEY_SHOWN, shown).apply();
    }

    public static boolean isShown() {
        return prefs.getBoolean(KEY_SHOWN, false);
    }
}
