package com.dtk.lib_base;

/**
 * Fragment argument keys.
 */
public class BundleKeys {

    /**
     * The goods bean.
     */
    public static final String GOODS = "goods";

    private BundleKeys() {
    }
}
