/*
 * Thin wrapper over Firebase Analytics that logs named events and select-content events, sending
 * any exception from the logging call to Crashlytics instead of throwing it.
 */
package com.ps.viewer.common.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ps.viewer.common.app.ViewerApplication;

public class FATracker {
    /**
     * Created when the class first loads, so ViewerApplication must already hold its context
     * before any tracking call.
     */
    public static FirebaseAnalytics analytics =
        FirebaseAnalytics.getInstance(ViewerApplication.getAppContext());

    public static void logEvent(String identifier) {
        try {
            Bundle bundle = new Bundle();
            analytics.logEvent(identifier, bundle);
        } catch (Exception e){
            FabricUtil.logException(e);
        }
    }

    /**
     * The identifier fills both item name and content type, and contentId goes into item category.
     * Only the logEvent call is guarded, not the bundle building.
     */
    public static void logSelectContent(String identifier, String contentId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, identifier);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, identifier);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, contentId);
        try {
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        } catch (Exception e){
            FabricUtil.logException(e);
        }
    }
}
