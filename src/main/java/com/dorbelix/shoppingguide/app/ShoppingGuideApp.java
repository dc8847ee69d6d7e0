/*
 * Prepares app-wide helpers when the process starts and registers lifecycle callbacks that keep
 * AppManager's list of open activities current. The toast, clipboard and intro-preference helpers
 * each get the application context before any activity is created, so screens can use them from
 * their first onCreate.
 */
package com.dorbelix.shoppingguide.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorbelix.shoppingguide.base.AppManager;
import com.dorbelix.shoppingguide.config.prefs.ThingsIntroPrefs;
import com.dorbelix.shoppingguide.util.clipboard.ClipboardUtil;
import com.dorbelix.shoppingguide.widget.toast.CustomToast;

/**
 * The application: sets up what the screens need before the first one starts.
 */
public class ShoppingGuideApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CustomToast.getInstance().init(this);
        ClipboardUtil.init(this);
        // Must run before any isShown or setShown call, since those read a static preferences
        // field that stays null until init sets it.
        ThingsIntroPrefs.init(this);
        // Every activity, whichever base it extends, is tracked for AppManager.finishAllActivity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Registered on creation so that finishAllActivity can reach this activity later.
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed on destroy so the list holds no destroyed activities.
                AppManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
