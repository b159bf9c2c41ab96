/*
 * Static helpers for the browse tests. startMain builds MainActivity through its full start-up.
 * waitUntil alternates 20 ms of main-looper time with 20 ms of real sleep, so that the app's
 * background threads progress while their posted UI work runs. rows lays a grid out at a fixed
 * size before reading its children. Documents serves the entries that document() puts into a
 * static map shared by test code and the provider instance; installDocumentsProvider clears that
 * map and has to come first in each test.
 */
package com.ps.viewer.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ps.viewer.R;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.framework.view.activity.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the browse tests share: starting the main screen as the app does, waiting for background
 * work, reading a grid's rows, answering the app's dialogs, and the device's documents provider
 * that the system picker hands files from.
 */
public final class Browse {

    /**
     * No instances; all members are static.
     */
    private Browse() {
    }

    /** Started the way FunctionUtils.openNextScreen starts it after the splash (no extras here). */
    static MainActivity startMain() {
        // setup() drives create, start, postCreate, resume and visible. The intent names only the
        // activity.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the requested type among those the activity's support
        // fragment manager holds, and fails the test if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void idle() {
        // Advances the main looper's clock by 20 ms and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 20 s deadline is wall-clock time. The condition is checked right after each idle, so
        // UI updates posted by background work are already applied when it is tested.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" only after a check has failed once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /**
     * The grid's rows as a user sees them, by the name they show. The grid is laid out at a
     * phone's size first, whatever room its screen leaves it.
     */
    static Map<String, View> rows(AppRecycler<?> recycler, int nameId) {
        // The recyclerView inside AppRecycler holds the rows. A RecyclerView creates child views
        // only for rows that fit its laid-out area.
        ViewGroup list = recycler.recyclerView;
        // Sizes the list to exactly 1080 by 4000 pixels. Rows that would lie beyond 4000 pixels
        // get no child view and are missing from the map.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The LinkedHashMap keeps the on-screen order. If two rows show the same name, the later
        // row replaces the earlier one.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            // Children without the name view, such as other row kinds, are skipped.
            if (name != null) {
                rows.put(name.getText().toString(), list.getChildAt(i));
            }
        }
        return rows;
    }

    static Map<String, View> docRows(AppRecycler<?> recycler) {
        return rows(recycler, R.id.docName);
    }

    /**
     * Creates any missing parent folders and overwrites an existing file with the given number of
     * zero bytes; for example, 10 gives a 10-byte file of zeros.
     */
    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A page-0 PNG cached for the document, as the viewer leaves it after converting. */
    static File cachePage0(File document) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pages/" + document.getName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 4 by 4 pixel image is enough to give the row a drawable that is not the
            // default icon.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The folder cache is keyed by the document's absolute path, and its value is a JSON map
        // from page number to PNG path. For cached.ps the value is
        // {"0":"<files>/pages/cached.ps.png"}.
        CacheManager.getInstance().getFolderCache()
                .putString(document.getAbsolutePath(), "{\"0\":\"" + png.getAbsolutePath() + "\"}");
        return png;
    }

    static AlertDialog latestDialog() {
        // The cast fails if the latest dialog is not an androidx AlertDialog. The two asserts
        // below fail if no dialog was shown or if it is already dismissed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static String dialogMessage(AlertDialog dialog) {
        // android.R.id.message is the TextView that holds an AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the latest dialog's button that reads text. */
    static void answer(String text) {
        AlertDialog dialog = latestDialog();
        // Buttons are tried in the order positive, negative, neutral. The first visible one whose
        // text equals the given text is clicked; contentEquals is used because getText returns a
        // CharSequence.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                button.performClick();
                // Idling after the click runs the work that the click handler posts to the main
                // looper.
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Opens the picker from "add files" and answers it with a document of the device. */
    public static void pick(MainActivity main, Uri document) throws InterruptedException {
        main.findViewById(R.id.txt_add_files).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // 1299 and ACTION_OPEN_DOCUMENT mark the launch as the app's document picker.
        assertEquals(1299, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Also pops the next plain started intent, so that later getNextStartedActivity and peek
        // checks in the tests are not answered by an earlier launch.
        shadowOf(main).getNextStartedActivity();
        // RESULT_OK with the document URI as data, which is what the picker returns after a
        // selection.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        idle();
    }

    /** Registers the device's downloads documents provider (what the picker returns from). */
    public static void installDocumentsProvider() {
        // Creates a Documents provider and registers it under the Downloads authority, so
        // ContentResolver calls on those content URIs reach it.
        Robolectric.setupContentProvider(Documents.class, Documents.AUTHORITY);
        // The map is static and outlives each test in the same process, so it is emptied here.
        Documents.byId.clear();
    }

    /** A document the provider serves under an opaque id, as the Downloads provider does. */
    public static Uri document(String id, String name, String mimeType, File content) {
        // Each entry holds the display name, the MIME type and the absolute path of the file;
        // query, getType and openFile read indexes 0, 1 and 2.
        Documents.byId.put(id, new String[]{name, mimeType, content.getAbsolutePath()});
        return Uri.parse("content://" + Documents.AUTHORITY + "/document/msf%3A" + id);
    }

    /** Stand-in for the device's documents provider. */
    public static class Documents extends ContentProvider {
        /**
         * Authority of the Downloads documents provider, so the URIs look like ones the real
         * picker returns.
         */
        static final String AUTHORITY = "com.android.providers.downloads.documents";
        /**
         * Written by document() in test code and read by the provider instance.
         */
        static final Map<String, String[]> byId = new HashMap<>();

        private static String[] entry(Uri uri) {
            // getLastPathSegment decodes %3A, so ".../document/msf%3A42" gives "msf:42", and
            // removing the prefix leaves the key "42". An unknown id returns null, and the callers
            // then index into null and throw NullPointerException.
            return byId.get(uri.getLastPathSegment().substring("msf:".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor always has the single DISPLAY_NAME column and one row, whatever
            // projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{entry(uri)[0]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Returns the MIME type given to document().
            return entry(uri)[1];
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only, whatever mode is requested.
            return ParcelFileDescriptor.open(new File(entry(uri)[2]), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are not supported and return null.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updates change nothing and report 0 rows.
            return 0;
        }
    }
}
