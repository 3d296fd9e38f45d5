/*
 * Truncates a Date to the start of its day.
 */
package com.ralberex.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Midnight at the start of the date's day, in the default time zone.
     */
    public static Date toStartOfDay(Date date) {
        // Calendar.getInstance uses the JVM's default zone, so 14:35 on a day becomes 00:00:00.000
        // of that day as seen in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
