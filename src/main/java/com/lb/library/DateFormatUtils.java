/*
 * Formats epoch-millisecond timestamps with one shared SimpleDateFormat; a null pattern means
 * yyyy-MM-dd HH:mm:ss.
 */
package com.lb.library;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    private static SimpleDateFormat formatter = new SimpleDateFormat();

    public static String format(long timestamp, String format) {
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        // The lock covers applyPattern and format together, because the shared instance is
        // mutated.
        synchronized (formatter) {
            formatter.applyPattern(format);
            return formatter.format(new Date(timestamp));
        }
    }
}
