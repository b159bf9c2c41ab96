package com.ps.viewer.framework.helper.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage permission. Below Android 11 (API 30) files are read and written
 * directly, which takes READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE. From Android 11 on
 * (scoped storage) files come through the system picker and no storage permission is needed, so
 * every check passes there.
 */
public class PermissionsHelper {

    /**
     * The answer arrives in the activity's onRequestPermissionsResult under this code.
     */
    public static final int REQUEST_CODE = 1009;

    public Activity activity;

    public PermissionsHelper(Activity activity) {
        this.activity = activity;
    }

    public final String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    public final boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every storage permission is granted.
     */
    public boolean hasStoragePermission() {
        for (String permission : getStoragePermissions()) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean isPermissionGranted() {
        return hasStoragePermission();
    }

    /**
     * True when at least one storage permission is granted, which is enough to list files.
     */
    public boolean isAnyPermissionGranted() {
        String[] permissions = getStoragePermissions();
        if (permissions.length == 0) {
            return true;
        }
        for (String permission : permissions) {
            if (isGranted(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks only when there is a storage permission to ask for, so nothing is requested from
     * Android 11 on.
     */
    public void requestPermission() {
        String[] permissions = getStoragePermissions();
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
