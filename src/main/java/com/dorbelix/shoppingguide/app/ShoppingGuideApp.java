package com.dorbelix.shoppingguide.app;

import android.app.Application;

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
    }
}
