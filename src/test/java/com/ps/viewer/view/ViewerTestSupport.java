/*
 * Helpers for the Robolectric viewing tests. startServerAndMainScreen must run first: it points
 * the app at a local ConversionServer through two system properties and lets MainActivity copy the
 * URL into the prefs. stop shuts the server and clears both properties. writePs and write put
 * files on external storage, chooserIntent wraps one in a viewer intent, and
 * openAndWaitForFirstPage polls until page 0 has a bitmap. Every helper that expects posted
 * main-thread work runs the main looper itself through idle or waitFor.
 */
package com.ps.viewer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import conversionserver.ConversionServer;

/**
 * What the viewing tests share: the conversion server's stand-in on an ephemeral port, reached
 * through the database record the main screen reads at start, and test-written .ps files.
 */
final class ViewerTestSupport {
    private ViewerTestSupport() {
    }

    /**
     * Starts the stand-in, writes the database record naming it and starts the main screen, which
     * copies the record into the app's settings.
     */
    static ConversionServer startServerAndMainScreen() throws Exception {
        // Port 0 asks for any free port, so the URL below must be built from getPort after start.
        ConversionServer server = ConversionServer.start(0);
        File work = Files.createTempDirectory("viewer-test").toFile();
        System.setProperty("firebase.storage.dir", new File(work, "storage").getPath());
        String viewerUrl = "http://127.0.0.1:" + server.getPort() + "/viewerng/";
        File record = new File(work, "database.json");
        // The JSON is built by hand, so viewerUrl must hold no quote or backslash; here it holds
        // only digits and fixed text.
        Files.write(record.toPath(), ("{\"viewerUrl\":\"" + viewerUrl + "\",\"ngViewerUrlPrefix\":\""
                + viewerUrl + "viewer?output=json&url=\",\"ngViewerUrlSufix\":\"&hl=en\"}")
                .getBytes(StandardCharsets.UTF_8));
        // Must be set before the activity below is built, because the main screen reads the record
        // at start.
        System.setProperty("firebase.database.file", record.getPath());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what setup posted to the main looper, so the prefs are filled before the check
        // below.
        idle();
        assertEquals(viewerUrl, ViewerApplication.getInstance().getPrefs().getViewerUrl());
        return server;
    }

    static void stop(ConversionServer server) {
        server.stop();
        // Clearing both properties keeps a later test from reading this run's temp paths.
        System.clearProperty("firebase.database.file");
        System.clearProperty("firebase.storage.dir");
    }

    static File writePs(String name, int pages) throws Exception {
        StringBuilder ps = new StringBuilder("%!PS\n/Helvetica findfont 24 scalefont setfont\n");
        for (int page = 1; page <= pages; page++) {
            // Each pass draws one page and ends it with showpage, so pages 3 gives three pages;
            // pages 0 leaves only the header line.
            ps.append("72 700 moveto (Page ").append(page).append(") show showpage\n");
        }
        return write(name, ps.toString());
    }

    static File write(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Files.write creates or truncates the file; with US_ASCII, any non-ASCII character in
        // content is written as '?'.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** The intent FileChooserActivity.startEpsViewer starts the viewer with. */
    static Intent chooserIntent(File ps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowEpsActivity.class);
        intent.setData(Uri.fromFile(ps));
        intent.putExtra("docName", ps.getName());
        intent.putExtra("filePath", ps.getPath());
        return intent;
    }

    static ShowEpsActivity openAndWaitForFirstPage(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, so loading is under way
        // before the wait.
        ShowEpsActivity activity = Robolectric.buildActivity(ShowEpsActivity.class, intent).setup().get();
        waitFor(() -> pageShown(activity, 0));
        return activity;
    }

    static boolean pageShown(ShowEpsActivity activity, int position) {
        // fragmentAdapter stays null until the activity creates it, hence the guard; a page counts
        // as shown once its fragment holds a full bitmap.
        return activity.fragmentAdapter != null
                && ((ShowEpsViewPagerFragment) activity.fragmentAdapter.getItem(position)).getFullBitmap() != null;
    }

    static String text(ShowEpsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock too) until the condition holds, for up to 20 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // idleFor also moves the looper clock 200 ms, so delayed posts fire; the sleep gives
            // the server and other threads time between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition met in the last round
            // still passes; the 20 s are wall-clock time.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the dialog's button that reads label. */
    static void click(Dialog dialog, String label) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            // Anything other than an AndroidX or platform AlertDialog ends in a ClassCastException
            // here.
            Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                    : ((android.app.AlertDialog) dialog).getButton(which);
            // A slot without a button gives null and is skipped; the first button whose text
            // equals label exactly is clicked.
            if (button != null && label.equals(button.getText().toString())) {
                button.performClick();
                // Runs what the click posted, so its effects are visible when this returns.
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
