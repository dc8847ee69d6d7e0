package com.dtk.lib_base.utinity;

/**
 * String helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Masks the middle four digits of an 11-digit phone number: 13812345678 becomes 138****5678.
     * Other text is returned as it is, null as "".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
