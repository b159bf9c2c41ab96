/*
 * Static facade over Firebase Crashlytics. logException, logMessage, logThrowable and logError
 * record non-fatal reports, and logMessage wraps plain text in an Exception for this. logText and
 * log only add a log line that is attached to the next report.
 */
package com.ps.viewer.common.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FabricUtil {

    public static FirebaseCrashlytics crashlytics =
        FirebaseCrashlytics.getInstance();

    public static void logException(Exception exception){
        crashlytics.recordException(exception);
    }

    public static void logMessage(String message){
        crashlytics.recordException(new Exception(message));
    }

    public static void logThrowable(Throwable throwable) {
        crashlytics.recordException(throwable);
    }

    public static void logText(String message) {
        crashlytics.log(message);
    }

    public static void log(String message) {
        logText(message);
    }

    public static void logError(Throwable throwable) {
        logThrowable(throwable);
    }
}
