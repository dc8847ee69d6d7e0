package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * Numbers in the server's price strings.
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The number in text; null, blank or bad text gives 0.
     */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A price without trailing zeros: "5.00" gives "5", "5.50" gives "5.5". Bad text gives "0".
     */
    public static String formatPrice(String price) {
        return BigDecimal.valueOf(toDouble(price)).stripTrailingZeros().toPlainString();
    }
}
