package com.ps.viewer.common.utils;

import android.os.Environment;

/**
 * State of the shared external storage.
 */
public class CheckExternalStorageStatusUtil {

    /**
     * True when external storage is mounted, for reading and writing or read-only.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
