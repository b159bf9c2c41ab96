/*
 * Each test writes a zero-filled file into the public Downloads folder, registers it with the
 * Browse.Documents provider and hands its content URI to the app through Browse.pick, as the
 * system picker would. It then checks the results: the copy in the app's external files folder,
 * the viewer intent, the row in the added-files grid and, for deletes, the ext-files cache entry.
 * startMain must run before pick, because pick taps the main screen's add-files view.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.answer;
import static com.ps.viewer.browse.Browse.dialogMessage;
import static com.ps.viewer.browse.Browse.docRows;
import static com.ps.viewer.browse.Browse.document;
import static com.ps.viewer.browse.Browse.fragment;
import static com.ps.viewer.browse.Browse.latestDialog;
import static com.ps.viewer.browse.Browse.pick;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ps.viewer.R;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Added files, the path the app takes from API 30: the system picker, the copy in the app's
 * storage, the list built from the cache, and deleting from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddedFilesTest {

    /**
     * Public Downloads folder where the tests write the source files that the provider serves. It
     * is set again for each test.
     */
    private File downloads;

    @Before
    public void setUp() {
        // This clears the provider's static id map, so it has to run before any document(...) call
        // in a test, or that test's entries would be erased.
        Browse.installDocumentsProvider();
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void pickedPsIsCopiedListedAndOpensInTheViewer() throws Exception {
        // The 300 bytes are all zero. Their content does not matter, because the copy is compared
        // byte for byte below.
        File original = write(new File(downloads, "sample.ps"), 300);
        MainActivity main = startMain();
        AllDocsFragment docs = fragment(main, AllDocsFragment.class);
        // A visible empty layout shows that the first load found no added files, so any row seen
        // later comes from this pick.
        waitUntil(() -> docs.emptyFilesLayout.getVisibility() == View.VISIBLE);

        pick(main, document("42", "sample.ps", "application/postscript", original));

        // The test treats the viewer launch as the point after which the copy is complete and can
        // be read.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The copy is expected under the hidden .rawFiles folder of the app-specific external
        // directory, with the picked document's display name.
        File copy = new File(main.getExternalFilesDir(null), ".rawFiles/sample.ps");
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy.toPath()));
        // getNextStartedActivity removes this intent from the queue, so the peek below only sees
        // the launch caused by the row tap.
        assertViewerIntent(shadowOf(main).getNextStartedActivity(), copy);
        // The row appears later, once the list is rebuilt from the cache, so the test polls for
        // it.
        waitUntil(() -> docRows(docs.allDocsStorageChanges.docGridRecycler).containsKey("sample.ps"));

        // A tap on the listed file opens the copy in the viewer again.
        docRows(docs.allDocsStorageChanges.docGridRecycler).get("sample.ps").performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertViewerIntent(shadowOf(main).getNextStartedActivity(), copy);
    }

    @Test
    public void otherTypeCancelAndDelete() throws Exception {
        // One activity instance is used for all three scenarios, so every dialog check reads the
        // latest dialog shown.
        MainActivity main = startMain();
        AllDocsFragment docs = fragment(main, AllDocsFragment.class);

        // Another type is refused with the invalid-extension message and nothing is copied.
        pick(main, document("7", "notes.txt", "text/plain", write(new File(downloads, "notes.txt"), 10)));
        // The expected text is invalidExtMsg formatted with the dotExt string.
        assertEquals(main.getString(R.string.invalidExtMsg, main.getString(R.string.dotExt)), dialogMessage(latestDialog()));
        assertFalse(new File(main.getExternalFilesDir(null), ".rawFiles/notes.txt").exists());

        // Cancelling the picker asks again; its add-files button opens the picker once more.
        main.findViewById(R.id.txt_add_files).performClick();
        // Taking the picker launch off the shadow's queue gives receiveResult the intent it needs
        // to match.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result carries no data intent.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        Browse.idle();
        assertEquals(main.getString(R.string.noAppFileSelMsg, "ps"), dialogMessage(latestDialog()));
        answer(main.getString(R.string.btn_add_files));
        Browse.idle();
        // 1299 is the same request code that pick asserts, so this shows that the dialog's button
        // launched the picker again.
        assertEquals(1299, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // Deleting an added file removes the copy, the row and the cache entry it is listed from.
        Uri uri = document("43", "gone.ps", "application/postscript", write(new File(downloads, "gone.ps"), 10));
        pick(main, uri);
        waitUntil(() -> docRows(docs.allDocsStorageChanges.docGridRecycler).containsKey("gone.ps"));
        File copy = new File(main.getExternalFilesDir(null), ".rawFiles/gone.ps");
        docRows(docs.allDocsStorageChanges.docGridRecycler).get("gone.ps").findViewById(R.id.img_delete).performClick();
        // This taps the confirmation dialog's yes button; answer then idles the main looper once.
        answer(main.getString(R.string.yes));
        assertFalse(copy.exists());
        assertFalse(docRows(docs.allDocsStorageChanges.docGridRecycler).containsKey("gone.ps"));
        assertFalse(CacheManager.getInstance().getExtFilesCache().getAll().containsKey(uri.toString()));

        // It stays gone when the main screen is opened again.
        MainActivity again = startMain();
        AllDocsFragment docsAgain = fragment(again, AllDocsFragment.class);
        waitUntil(() -> docsAgain.emptyFilesLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Compares against the name "sample.ps", the file of the only test that calls this. It checks
     * the viewer class, the copy's file URI as data, and the docName and filePath extras.
     */
    private static void assertViewerIntent(Intent intent, File copy) {
        assertEquals(ShowEpsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(copy), intent.getData());
        assertEquals("sample.ps", intent.getStringExtra("docName"));
        assertEquals(copy.getPath(), intent.getStringExtra("filePath"));
    }
}
