package com.ps.viewer.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.BillingClient;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the money tests share: a fresh process's billing state, starting the app from its launcher
 * through the splash, waiting, the analytics events the app logs, and tapping dialog buttons.
 */
final class Money {

    private Money() {
    }

    /**
     * What a new process starts without: the billing wrapper (a process-wide singleton) and the
     * purchases an earlier test put into the store stand-in.
     */
    static void newProcess() {
        BillingClientWrapper.instance = null;
        // ProcessLifecycleOwner is process-wide too: no activity started, no observer yet.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        ((List<?>) ReflectionHelpers.getStaticField(BillingClient.class, "testPurchases")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(BillingClient.class, "testPurchaseTypes")).clear();
        ShadowLog.clear();
    }

    /**
     * What the platform does at process start and Robolectric does not: it runs the manifest's
     * ProcessLifecycleOwnerInitializer provider, which makes ProcessLifecycleOwner follow the
     * app's activities.
     */
    static void startProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ps.viewer.lifecycle-process");
    }

    static Prefs prefs() {
        return ViewerApplication.getInstance().getPrefs();
    }

    private static ActivityController<ViewerSplashActivity> splash;

    /** The launcher's intent: the splash. */
    static ViewerSplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ViewerSplashActivity.class);
        splash = Robolectric.buildActivity(ViewerSplashActivity.class, launcher).setup();
        return splash.get();
    }

    /**
     * The intent the splash starts when it moves on. The splash finishes then, and is destroyed
     * as the system would.
     */
    static Intent nextScreen(ViewerSplashActivity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (activity == splash.get() && activity.isFinishing()) {
            splash.pause().stop().destroy();
        }
        return next;
    }

    /** From the launcher through the splash to the main screen. */
    static MainActivity launchToMain() throws InterruptedException {
        Intent next = nextScreen(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 20 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** The analytics events the app logged (the analytics stand-in writes them to the log). */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent: ")) {
                events.add(item.msg.substring("logEvent: ".length()).split(" ")[0]);
            }
        }
        return events;
    }

    /**
     * A purchase was launched and the store (no account) answered without one: the wrapper
     * reports the flow as failed and the user is still free.
     */
    static void assertPurchaseLaunchedAndUnpaid() throws InterruptedException {
        waitUntil(() -> Boolean.FALSE.equals(
                BillingClientWrapper.instance.billingStream.purchaseFlowResult.getValue()));
        assertTrue(events().contains("SucPurFlowResultOk"));
        assertTrue(prefs().isFreeVersion());
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the view that reads text in the latest dialog (its buttons or its own layout's). */
    static void tap(String text) {
        View view = find(latestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        idle();
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
