/*
 * UI helpers: a file size formatter in base-1024 units, a snackbar moved to the top of the content
 * view, and toasts sent through one static Toast, so each new toast cancels the previous one.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

public class ViewerUtils {

    /**
     * Shared by every caller. showToast cancels it before replacing it, so at most one toast from
     * this class is showing at a time.
     */
    public static Toast toast;

    /**
     * Uses the same formula as Utility.formatFileSize. For example, 1048576 bytes give group 2 and
     * "1 MB".
     */
    public static String formatFileSize(long fileSize) {
        if (fileSize <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    public static Snackbar showSnackbar(Activity context, String msg, String action, android.view.View.OnClickListener onClickListener, int duration) {
        // Anchors to the activity's content view, so the activity's content must already be set.
        View rootView = context.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(rootView, msg, duration);
        View top = snackbar.getView();
        // The view from getView() must carry FrameLayout.LayoutParams, otherwise this cast throws.
        // Setting TOP gravity moves the snackbar to the top of the screen.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) top.getLayoutParams();
        params.gravity = Gravity.TOP;
        top.setLayoutParams(params);

        // A null or empty action adds no button, and the listener then goes unused.
        if (!TextUtils.isEmpty(action))
            snackbar.setAction(action, onClickListener);
        snackbar.show();
        return snackbar;
    }

    /**
     * The short-length form of showToast.
     */
    public static void showShortToast(Context context, String text) {
        if (context == null) {
            return;
        }
        showToast(context, text, false);
    }

    /**
     * Cancels any toast this class showed before, then shows a new one, long or short as isLong
     * says. A null context does nothing and leaves the previous toast in place.
     */
    public static void showToast(Context context, String text, boolean isLong) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

}
