/*
 * Checks what the app takes from its remote services when it starts. Remote Config is judged by
 * events logged under the FirebaseAnalytics tag and by the splash timing fields. The database
 * record is a temp JSON file that useRecord names through the firebase.database.file property
 * before MainActivity starts, and its fields are expected in Prefs and as the upgrade,
 * alternate-app or in-app-update behaviour. tearDown clears that property after each test, so each
 * record is seen only by the test that wrote it.
 */
package com.ps.viewer.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the app takes from its remote services at start: Remote Config values (the app's
 * defaults XML through the stand-in) and the Realtime Database record read by MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void remoteConfigDefaultsSwitchSplashTimingAndNoFileInterstitial() {
        // Clearing the log first means analyticsLogged sees only events from this start.
        ShadowLog.clear();
        ViewerSplashActivity splash = Robolectric.buildActivity(ViewerSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fetch went through and brought nothing new; the defaults XML gives the splash timing.
        assertTrue(analyticsLogged("RemoteConfigNotUpdated"));
        assertEquals(1200, splash.splashAnimationUtils.splashTimeoutMillis);
        assertEquals(1000, splash.splashAnimationUtils.scalingAnimationMillis);

        // showIntIfNoFileSel: the picker came back without a file, so an interstitial is tried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onActivityResult is called directly, so no picker runs; the idle after it lets the ad
        // attempt log its event.
        main.onActivityResult(1299, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analyticsLogged("AdNotShownOnNoFileSel"));
    }

    @Test
    public void databaseRecordFillsPrefsAndShowsUpgradeAndAltAppDialogs() throws Exception {
        // The date is formatted dd/MM/yyyy ten days ahead (10 × 86,400,000 ms), so it lies in the
        // future; the same string fills alt_app_desc_timer for the expected message.
        String stopDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 10 * 86400000L));
        useRecord("{\"appVersionCode\":30,\"viewerUrl\":\"https://conv.example/ps\","
                + "\"ngViewerUrlPrefix\":\"https://ng.example/\",\"ngViewerUrlSufix\":\"/view\","
                + "\"useAdmobAds\":false,\"useFbAds\":true,\"fileVerOtherApps\":3,\"fileVerAdUnit\":4,"
                + "\"appSupport\":{\"altAppE\":true,\"altAppPackage\":\"com.alt.viewer\","
                + "\"appSupStopDate\":\"" + stopDate + "\",\"specificVerToUpdate\":\"24,25\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Prefs prefs = ViewerApplication.getInstance().getPrefs();
        assertEquals("https://conv.example/ps", prefs.getViewerUrl());
        assertEquals("https://ng.example/", prefs.getNgViewerUrlPrefix());
        assertEquals("/view", prefs.getNgViewerUrlSuffix());
        assertFalse(prefs.isUseAdmobAds());
        // fileVerOtherApps and fileVerAdUnit land as per-file versions keyed by the server file
        // names.
        assertEquals(3, prefs.getVersionServerFile("otherapp.json"));
        assertEquals(4, prefs.getVersionServerFile("adUnit.json"));
        assertEquals("24,25", prefs.getPrefString("specificVerToUpdate", ""));

        // Version 30 is newer than this one (25).
        assertNotNull(dialogTitled(app.getString(R.string.appUpgrade)));
        // altAppE: the alternate-app dialog, counting down to the stop date; Install opens its page.
        androidx.appcompat.app.AlertDialog altApp = (androidx.appcompat.app.AlertDialog) dialogTitled(app.getString(R.string.alt_app_title));
        // The dialog's body is read from the framework message view, so the timer text must equal
        // the formatted resource exactly.
        assertEquals(app.getString(R.string.alt_app_desc_timer, stopDate), ((TextView) altApp.findViewById(android.R.id.message)).getText().toString());
        altApp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.alt.viewer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playInAppUpdateFailsWithoutPlayStoreAndTheAppCarriesOn() throws Exception {
        // Version code 25 is not newer than this one, unlike the 30 of the test above, and altAppE
        // false keeps the alternate-app dialog away.
        useRecord("{\"appVersionCode\":25,\"appSupport\":{\"altAppE\":false,\"specificVerToUpdate\":\"25\"}}");
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The served Play library is asked (an immediate update, this version being listed) and
        // answers that its API is not available (-9): no update flow, no dialog, the screen stays.
        assertTrue(activity.databaseRefUtil.appUpdateUtil.immediateUpdate);
        // Unlike PromotionTest's poll, this loop only sleeps without idling the looper and waits
        // up to 20 s for the PlayCore error log line.
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowLog.getLogsForTag("PlayCore").stream().noneMatch(log -> log.msg.contains("onError(-9)"))) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // Idles once more so anything posted after the error runs before the screen and dialogs
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(null, dialogTitled(app.getString(R.string.updateApp)));
    }

    private static void useRecord(String json) throws Exception {
        // Each call gets its own temp file; deleteOnExit removes it when the JVM ends, while
        // tearDown only clears the property.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    private static boolean analyticsLogged(String event) {
        // The trailing space after the name keeps a shorter event from matching a longer one, for
        // example "AdNotShown" against "AdNotShownOnNoFileSel".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent: " + event + " "));
    }

    /** A shown dialog (framework or AppCompat) with this title, or null. */
    private static Dialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            CharSequence shown = null;
            // A framework AlertDialog's title comes from its shadow; for other dialogs the
            // AppCompat alertTitle view is read, and neither found gives null.
            if (dialog instanceof AlertDialog) {
                shown = shadowOf((AlertDialog) dialog).getTitle();
            } else {
                TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                shown = titleView == null ? null : titleView.getText();
            }
            // Only dialogs still showing count, and the first match in shown order is returned.
            if (shown != null && title.equals(shown.toString()) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
