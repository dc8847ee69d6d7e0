package com.dtk.lib_base;

/**
 * Common constants.
 */
public class BaseConstants {

    /**
     * Bundle key of a fragment's data bean.
     */
    public static final String KEY_BEAN = "key_bean";

    private BaseConstants() {
    }
}
