package com.dtk.lib_base;

/**
 * Keys of the extras and arguments that screens hand each other.
 */
public class ExtraKeys {

    /**
     * The child categories (a parcelable list) of a category page.
     */
    public static final String CHILDREN = "children";

    private ExtraKeys() {
    }
}
