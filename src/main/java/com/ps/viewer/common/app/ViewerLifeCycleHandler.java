package com.ps.viewer.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered once by the application. It counts the started activities, so the app is in the
 * foreground while at least one of them is started, and keeps a weak reference to the activity
 * resumed last.
 */
public class ViewerLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities = 0;
    private static WeakReference<Activity> currentActivityReference;

    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    /**
     * Null until the first activity is resumed; the referenced activity may have been cleared.
     */
    public static WeakReference<Activity> getCurrentActivityReference() {
        return currentActivityReference;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0)
            startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * The reference is dropped when the activity it points to is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivityReference != null && currentActivityReference.get() == activity)
            currentActivityReference = null;
    }
}
