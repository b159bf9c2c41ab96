/*
 * Turns short labels into analytics event names and sends them to FATracker. Most methods put a
 * fixed category word in front of the caller's text with no separator, write a debug line under
 * TAG through LogUtil, then send the result. A few send the caller's text unchanged, and the two
 * page-count methods and logDeviceRotated pick the name from a fixed set. Methods that go through
 * logEvent write the debug line twice. No state is kept apart from TAG, so the calls can come in
 * any order.
 */
package com.ps.viewer.common.utils;

import android.text.TextUtils;

import com.ps.viewer.framework.view.activity.MyPngPreviewActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;

import static com.ps.viewer.common.constants.AnalyticsConstants.ActivityLaunched.ACTIVITY_LAUNCHED;

public class LogAnalyticsEvents {

    /**
     * Fully qualified class name, used as the LogUtil tag for every debug line here.
     */
    public static final String TAG = LogAnalyticsEvents.class.getName();

    /**
     * The class name is appended directly to ACTIVITY_LAUNCHED, so each launched class yields its
     * own event name.
     */
    public static void logActivityLaunched(String className) {
        LogUtil.d(TAG, "event :" + className);
        FATracker.logEvent(ACTIVITY_LAUNCHED + className);
    }

    public static void logAndroid10Above(String event) {
        String status = "And10Abv";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logAppOpenAds(String event) {
        String status = "AppOpenAds";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logAppUpdate(String event) {
        String status = "AppUpdate";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        // Going through logEvent writes a second debug line for the same name;
        // logDialogButtonClicked, logDialogShown and logPageCountBucket do the same.
        logEvent(eventName);
    }

    /**
     * Unlike most methods here, the debug line holds only the event name, without the "event :"
     * label.
     */
    public static void logBillingClick(String text) {
        String subs = "BillCli";
        String eventName = subs + text;
        LogUtil.d(TAG, eventName);
        FATracker.logEvent(eventName);
    }

    public static void logButtonClicked(String event) {
        String status = "BtnClicked";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    /**
     * The checkbox text itself becomes the event name, so callers must pass a complete name;
     * logFileShare and logRawEvent likewise add no prefix.
     */
    public static void logCheckBox(String checkBoxText) {
        LogUtil.d(TAG, "ChkBox :" + checkBoxText);
        FATracker.logEvent(checkBoxText);
    }

    /**
     * Shared path for the methods that call it: one debug line, then the name is sent unchanged.
     */
    public static void logEvent(String event) {
        LogUtil.d(TAG, "event :" + event);
        FATracker.logEvent(event);
    }

    /**
     * Only the tags of the two activities map to an event; a null or empty name, or any other
     * class, returns with nothing logged or sent, not even a debug line.
     */
    public static void logDeviceRotated(String className) {

        if (!TextUtils.isEmpty(className)) {

            String eventName = "";

            if (className.equals(MyPngPreviewActivity.TAG)) {
                eventName = "DeviceRotatedPngPreviewAct";
            } else if (className.equals(ShowEpsActivity.TAG)) {
                eventName = "DeviceRotatedShowEPSAct";
            } else {
                return;
            }

            FATracker.logEvent(eventName);
        }
    }

    public static void logDialogButtonClicked(String event) {
        String status = "DiaBtnClk";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        logEvent(eventName);
    }

    public static void logDialogShown(String event) {
        String status = "DiaShown";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        logEvent(eventName);
    }

    public static void logFileShare(String fileName) {
        LogUtil.d(TAG, "FileShare :" + fileName);
        FATracker.logEvent(fileName);
    }

    public static void logFrStorage(String event) {
        String status = "FrStorage";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    /**
     * The three interstitial methods send without a debug line; this one alone puts a space after
     * its prefix, so status X gives "IntAd X".
     */
    public static void logInterstitialAd(String status) {
        FATracker.logEvent("IntAd " + status);
    }

    public static void logInterstitialAdReturn(String status) {
        FATracker.logEvent("IntAdRet" + status);
    }

    public static void logInterstitialAdShown(String status) {
        FATracker.logEvent("IntAdShown" + status);
    }

    public static void logRawEvent(String event) {
        FATracker.logEvent(event);
    }

    public static void logNativeAdvAds(String event) {
        String format = "NativeAdvAds";
        String eventName = format + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logNotification(String event) {
        String status = "Notification";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    /**
     * Groups counts into ranges with an inclusive upper bound: exactly 2 gives "2", 3 to 5
     * "M2LE5", 6 to 10 "M5LE10", and so on, with anything above 100 as "M100". Any count below 2,
     * zero and negatives included, falls to "1". For 7 pages the event is "PageCountM5LE10".
     */
    public static void logPageCountBucket(int totalPages) {
        String bucket;
        if (totalPages == 2) {
            bucket = "2";
        } else if (totalPages > 2 && totalPages <= 5) {
            bucket = "M2LE5";
        } else if (totalPages > 5 && totalPages <= 10) {
            bucket = "M5LE10";
        } else if (totalPages > 10 && totalPages <= 25) {
            bucket = "M10LE25";
        } else if (totalPages > 25 && totalPages <= 50) {
            bucket = "M25LE50";
        } else if (totalPages > 50 && totalPages <= 100) {
            bucket = "M50LE100";
        } else if (totalPages > 100) {
            bucket = "M100";
        } else {
            bucket = "1";
        }

        String eventName = "PageCount" + bucket;
        LogUtil.d(TAG, "event :" + eventName);
        logEvent(eventName);

    }

    /**
     * Finer buckets than logPageCountBucket: 1 to 4 each get their own label, then 5 to 10, 11 to
     * 20, 21 to 40, 41 to 60, and 61 to 100 labelled "60To100". The else branch also takes zero
     * and negatives, so 0 pages gives "PageCountMoreThan100" while 15 gives "PageCount11To20".
     * Both methods use the "PageCount" prefix, so "PageCount1" and "PageCount2" can come from
     * either.
     */
    public static void logPageCount(int totalPages) {

        // Only the raw count goes to the debug log; the bucketed name is not logged.
        LogUtil.d(TAG, "event :" + totalPages);

        String bucket;

        if (totalPages == 1) {
            bucket = "1";
        } else if (totalPages == 2) {
            bucket = "2";
        } else if (totalPages == 3) {
            bucket = "3";
        } else if (totalPages == 4) {
            bucket = "4";
        } else if (totalPages >= 5 && totalPages <= 10) {
            bucket = "5To10";
        } else if (totalPages > 10 && totalPages <= 20) {
            bucket = "11To20";
        } else if (totalPages > 20 && totalPages <= 40) {
            bucket = "21To40";
        } else if (totalPages > 40 && totalPages <= 60) {
            bucket = "41To60";
        } else if (totalPages > 60 && totalPages <= 100) {
            bucket = "60To100";
        } else {
            bucket = "MoreThan100";
        }

        FATracker.logEvent("PageCount" + bucket);

    }

    public static void logRemoteConfig(String key) {
        String status = "RemoteConfig";
        String eventName = status + key;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logAdEvent(String event) {
        String status = "Ad";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logDialogAction(String event) {
        String status = "DiaAction";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logDialogEvent(String event) {
        String status = "Dialog";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logErrorEvent(String event) {
        String status = "Error";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logFailure(String event) {
        String status = "Failure";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logFileChooserEvent(String event) {
        String status = "FileChooser";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logScreenOpened(String event) {
        String status = "ScreenOpened";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

    public static void logSearch(String event) {
        String status = "Search";
        String eventName = status + event;
        LogUtil.d(TAG, "event :" + eventName);
        FATracker.logEvent(eventName);
    }

}
