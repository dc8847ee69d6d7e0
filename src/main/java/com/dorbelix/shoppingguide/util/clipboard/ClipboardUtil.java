package com.dorbelix.shoppingguide.util.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the system clipboard. The Application sets the context at start with
 * {@link #init(Context)}.
 */
public class ClipboardUtil {

    private static Context appContext;

    private ClipboardUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Puts text on the clipboard; returns false when there is no context yet or no clipboard.
     */
    public static boolean copy(String text) {
        if (appContext == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        return true;
    }
}
