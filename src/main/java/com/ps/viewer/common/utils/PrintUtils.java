/*
 * Sends one bitmap to the system print framework through AndroidX PrintHelper, scaled to fit the
 * page and labelled with the given job name.
 */
package com.ps.viewer.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.print.PrintHelper;

public class PrintUtils {


    public static void printBitmap(Context context, Bitmap bitmap, String jobName) {

        PrintHelper printHelper = new PrintHelper(context);

        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap(jobName, bitmap);
    }

}
