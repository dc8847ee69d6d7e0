package com.dtk.lib_base;

/**
 * Constants.
 */
public class Constants {

    /**
     * Bundle key of the goods share bean.
     */
    public static final String KEY_GOODS_SHARE = "key_goods_share";

    private Constants() {
    }
}
