/*
 * Drives MainActivity under Robolectric to check how the app promotes other apps and itself. The
 * first test points the system properties firebase.database.file and firebase.storage.dir at a
 * temp record and folder, so the other-apps list reaches both the grid's promo tile and the exit
 * dialog. That takes two starts: the first only stores the downloaded list in Prefs, and the
 * second reads it. The other tests check that the exit dialog falls back to a bundled link without
 * the list, and that the drawer's rate and share items open store and chooser intents. poll, tap
 * and find are shared helpers.
 */
package com.ps.viewer.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ps.viewer.R;
import com.ps.viewer.common.Promo.PromoView;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.storagechanges.AppDocument;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app promoting other apps (grid tile, exit dialog) and itself (rate, share).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Store page of the first listed app; both the tile tap and the exit dialog's Install button
     * must start an intent with exactly this data string.
     */
    private static final String EPS_PAGE = "http://play.google.com/store/apps/details?id=com.eps.viewer";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears both properties after each test so the bundled-list and rate tests start without this
     * test's temp record and folder.
     */
    @After
    public void tearDown() {
        System.clearProperty("firebase.database.file");
        System.clearProperty("firebase.storage.dir");
    }

    @Test
    public void otherAppsFromServerShowInGridTileAndExitDialog() throws Exception {
        // The record says otherapp.json is at version 1; the storage folder holds it.
        File storage = Files.createTempDirectory("storage").toFile();
        // Two entries; only the first has a description, and both the tile and the exit dialog are
        // expected to show this first one.
        Files.write(new File(storage, "otherapp.json").toPath(), ("{\"otherApps\":["
                + "{\"id\":1,\"appName\":\"EPS Viewer\",\"appDescription\":\"Opens EPS\",\"playStoreLink\":\"" + EPS_PAGE + "\"},"
                + "{\"id\":2,\"appName\":\"AI Viewer\",\"playStoreLink\":\"http://play.google.com/store/apps/details?id=com.ai.viewer\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.storage.dir", storage.getPath());
        File record = new File(storage, "database.json");
        // Version 1 in the record is what prompts the download; the record sits in the storage
        // folder but is named through its own property.
        Files.write(record.toPath(), "{\"fileVerOtherApps\":1}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", record.getPath());
        // One document added earlier, so the grid has files and the promo tile.
        File document = new File(app.getFilesDir(), "tiger.ps");
        Files.write(document.toPath(), "%!PS\nshowpage\n".getBytes(StandardCharsets.UTF_8));
        CacheManager.getInstance().getExtFilesCache().putString("tiger.ps", new Gson().toJson(
                new AppDocument(document.getPath(), Uri.fromFile(document).toString(), "tiger.ps", "ps")));

        // First start: the record makes the app download the list.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The poll ends once Prefs holds non-empty JSON for otherapp.json, so the background
        // download has finished before the second start.
        Prefs prefs = ViewerApplication.getInstance().getPrefs();
        poll(() -> !prefs.getFileJson("otherapp.json").isEmpty());

        // Next start: the promo tile shows the first app; a tap opens its store page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PromoView[] tile = new PromoView[1];
        // The tile is searched afresh on each round because the view or its name may appear only
        // after the list is read; the one-element array lets the lambda hand the found view out to
        // tap.
        poll(() -> (tile[0] = find(activity.getWindow().getDecorView(), PromoView.class)) != null
                && "EPS Viewer".contentEquals(tile[0].nameView.getText()));
        tap(tile[0]);
        // getNextStartedActivity pops the intent the tap started, so the next call below sees only
        // the Install click's intent.
        assertEquals(EPS_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Back: the exit dialog promotes an app of the list; Install opens its page, Yes leaves.
        activity.onBackPressed();
        // The exit dialog is an AppCompat AlertDialog, unlike the framework one the rate test
        // casts to, so it is cast to the androidx type to reach getButton.
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        View promo = exit.findViewById(R.id.lin_eps_promo);
        assertEquals("EPS Viewer", ((TextView) promo.findViewById(R.id.txt_app_name)).getText().toString());
        promo.findViewById(R.id.btn_install).performClick();
        assertEquals(EPS_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        // Yes is the positive button; idling lets the dismissal and the finish it triggers run
        // before isFinishing is checked.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutServerListExitDialogUsesBundledListAndNoStays() {
        // Idling then emptying the started-activity queue drops whatever setup opened, so the
        // assertion below reads only the Install click's intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // The bundled otherapp.json lists no app, so the dialog falls back to its own link.
        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_install).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.viewer.eps",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // No is the negative button: the dialog must close while the activity stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!exit.isShowing() && !activity.isFinishing());
    }

    @Test
    public void rateDialogStoresRatedAndShareOpensChooser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        // performIdentifierAction runs the drawer item's handler as if the item were chosen,
        // without opening the drawer.
        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_rate, 0);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rate_app), shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button both sets isAppRated in Prefs and opens a market-scheme page, so
        // both are checked after one click.
        assertTrue(ViewerApplication.getInstance().getPrefs().getPrefBoolean("isAppRated", false));
        assertEquals("market://details?id=com.ps.viewer", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.navigationView.getMenu().performIdentifierAction(R.id.drawer_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the shared text is
        // checked only for ending with the store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=com.ps.viewer"));
    }

    /** Idles the main looper until the condition holds (background work is real), ~20 s at most. */
    private static void poll(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Budget of 20000 ms wall time; each round idles 20 ms of looper time and sleeps 20 ms so
        // background threads progress, giving roughly 500 rounds at most.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" instead of looping forever when the condition never
            // holds.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A finger's tap in the middle of the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // DOWN and UP at the centre with the UP 50 ms later, so the view treats it as a tap rather
        // than a long press or move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on ACTION_UP, so the looper is idled for the click listener to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first pre-order search starting with the view itself; returns the first match or null
     * when no view in the tree has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
