package com.dorbelix.shoppingguide.util;

/**
 * Turns a user level into the text of its tag.
 */
public class LevelTextFormatter {

    private static final LevelTextFormatter INSTANCE = new LevelTextFormatter();

    public static LevelTextFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * "3" becomes "LV3"; an empty level reads as "LV0".
     */
    public String format(String level) {
        return "LV" + (level == null || level.isEmpty() ? "0" : level);
    }
}
