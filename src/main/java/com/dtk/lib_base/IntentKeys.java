package com.dtk.lib_base;

/**
 * Intent extra keys.
 */
public class IntentKeys {

    /**
     * The screen's data bean (Serializable).
     */
    public static final String EXTRA_DATA = "extra_data";

    private IntentKeys() {
    }
}
