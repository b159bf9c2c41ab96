/*
 * String and formatting helpers: extension lookup by the last dot, null-or-empty checks, file
 * sizes in base-1024 units, and coarse remaining-time text built from string resources.
 */
package com.ps.viewer.common.utils;

import android.content.Context;

import com.ps.viewer.R;

import java.text.DecimalFormat;

public class Utility {

    /**
     * Returns the text after the last dot, or null for null, empty or dotless input. "a.tar.gz"
     * gives "gz", and "name." gives an empty string.
     */
    public static String getFileExtension(String fileName) {

        if (isEmpty(fileName))
            return null;

        int pos = fileName.lastIndexOf(".");

        if (pos != -1)
            return fileName.substring(pos + 1);
        else
            return null;
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Picks the unit from the base-1024 logarithm. For example, 1536 gives a ratio of about 1.06,
     * so group 1, 1536/1024 = 1.5, and "1.5 KB". Sizes of zero or below give "0".
     */
    public static String formatFileSize(long fileSize) {
        if (fileSize <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Under 10 s it uses the few-seconds text. Below a minute it shows whole seconds, below an
     * hour whole minutes, and beyond that whole hours, all truncated. For example, 125000 ms gives
     * 2 minutes.
     */
    public static String formatRemainingTime(Context context, long millis) {
        String remainingTimeStr = "";
        if (millis < 10 * 1000) {
            remainingTimeStr = context.getString(R.string.few_second_remaining);
        } else if (millis >= 10 * 1000 && millis < 60 * 1000) {
            remainingTimeStr = context.getString(R.string.seconds_remaining, millis / 1000);
        } else if (millis >= 60 * 1000 && millis < 60 * 60 * 1000) {
            remainingTimeStr = context.getString(R.string.mins_remaining, millis / (60 * 1000));
        } else {
            remainingTimeStr = context.getString(R.string.hours_remaining, millis / (60 * 60 * 1000));
        }
        return remainingTimeStr;


    }
}
