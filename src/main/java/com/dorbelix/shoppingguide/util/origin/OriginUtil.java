package com.dorbelix.shoppingguide.util.origin;

/**
 * 商品来源
 */
public class OriginUtil {

    private OriginUtil() {
    }

    /**
     * The source number in text; empty or bad text gives 0.
     */
    public static int parseOrigin(String origin) {
        try {
            return Integer.parseInt(origin.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
