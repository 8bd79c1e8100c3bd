/*
 * Builds, formats and parses java.util.Date values. Each call creates a new SimpleDateFormat, so
 * no formatter instance is shared between calls.
 */
package com.valroza.thirdparty.join;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the daily notification schedules. All use the default time zone.
 */
public class TimeUtil {

    public static Date currentTime() {
        return new Date(System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    // "yyyy-MM-dd" gives that day's local midnight.
    public static Date stringToDate(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            // An unparseable day becomes an unchecked exception whose message is the bad input, so
            // callers need no checked handling.
            throw new IllegalArgumentException(day, e);
        }
    }
}
