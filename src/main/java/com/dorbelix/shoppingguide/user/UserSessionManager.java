package com.dorbelix.shoppingguide.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user's session, kept in the app's preferences so it outlives the process. The
 * sign-in screen records it; the screens read it to choose their signed-in or signed-out branch.
 */
public class UserSessionManager {

    private static final String PREFS = "user_session";
    private static final String KEY_USER_ID = "user_id";

    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    /**
     * The signed-in user's id, or "" when signed out.
     */
    public String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public void login(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
