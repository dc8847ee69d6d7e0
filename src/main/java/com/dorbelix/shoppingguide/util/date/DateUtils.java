package com.dorbelix.shoppingguide.util.date;

import java.util.Calendar;

/**
 * Parts of a time in milliseconds, in the device's time zone.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * The month, 1 to 12.
     */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    /**
     * The day of the month, 1 to 31.
     */
    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
