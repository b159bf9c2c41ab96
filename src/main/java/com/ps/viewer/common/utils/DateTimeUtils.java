/*
 * Formats an epoch-millisecond timestamp with a caller-supplied SimpleDateFormat pattern, in the
 * default locale and time zone, and logs the result. A new formatter is built on each call, so no
 * non-thread-safe SimpleDateFormat is shared.
 */
package com.ps.viewer.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String formatTimestamp(String pattern, long timestamp) {
        Date d = new Date(timestamp);
        // A malformed pattern makes this constructor throw IllegalArgumentException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String strdate = sdf.format(d);
        LogUtil.verbose("Application", "TimeStamp "+strdate);
        return strdate;

    }
}
