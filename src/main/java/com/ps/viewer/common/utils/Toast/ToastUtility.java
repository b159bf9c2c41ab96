package com.ps.viewer.common.utils.Toast;

import android.widget.Toast;

import com.ps.viewer.common.app.ViewerApplication;

/**
 * One long toast at a time, shown with the application context. A new message replaces the one
 * still showing.
 */
public class ToastUtility {

    private static Toast toast;

    public static void showToast(String message) {
        cancel();
        toast = Toast.makeText(ViewerApplication.getAppContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
