/*
 * Checks search in the all-documents tab under two storage models, and both feed the same
 * assertSearch. On the default SDK, files come in through a documents provider that Browse
 * installs and through pick, and they land in allDocsStorageChanges' grid. With SDK_INT set to Q
 * and read permission granted, the tab scans storage itself into gridRecycler. The ActiveInput
 * shadow makes the input method report active, as on a device while the keyboard is up.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.answer;
import static com.ps.viewer.browse.Browse.docRows;
import static com.ps.viewer.browse.Browse.document;
import static com.ps.viewer.browse.Browse.fragment;
import static com.ps.viewer.browse.Browse.pick;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ps.viewer.R;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Search by name over the added-files list (API 30+) and over the all-files list (below API 30).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.ActiveInput.class)
public class SearchTest {

    /** As on a device, the input method is active while the search field holds the keyboard. */
    @Implements(InputMethodManager.class)
    public static class ActiveInput extends ShadowInputMethodManager {
        /**
         * Answers true for every call, so code that checks isActive sees an input in use.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    public void searchesTheAddedFiles() throws Exception {
        Browse.installDocumentsProvider();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        MainActivity main = startMain();
        AllDocsFragment docs = fragment(main, AllDocsFragment.class);
        // Files are picked one at a time, and the test waits for each row before the next pick.
        pick(main, document("1", "Alpha.ps", "application/postscript", write(new File(downloads, "Alpha.ps"), 10)));
        waitUntil(() -> docRows(docs.allDocsStorageChanges.docGridRecycler).containsKey("Alpha.ps"));
        pick(main, document("2", "beta.ps", "application/postscript", write(new File(downloads, "beta.ps"), 10)));
        waitUntil(() -> docRows(docs.allDocsStorageChanges.docGridRecycler).size() == 2);

        assertSearch(docs, docs.allDocsStorageChanges.docGridRecycler);
    }

    @Test
    public void searchesAllFilesBelowApi30() throws Exception {
        // The real value is saved so that finally restores it for the tests that follow.
        int sdk = Build.VERSION.SDK_INT;
        // Q is API 29, which takes the below-30 path that scans storage.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            // That path reads shared storage, so READ_EXTERNAL_STORAGE is granted first.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            File root = Environment.getExternalStorageDirectory();
            write(new File(root, "Alpha.ps"), 10);
            write(new File(root, "Docs/beta.ps"), 10);
            MainActivity main = startMain();
            AllDocsFragment docs = fragment(main, AllDocsFragment.class);
            // The content layout turns visible once the scan has listed files.
            waitUntil(() -> docs.contentDetailLayout.getVisibility() == View.VISIBLE);

            assertSearch(docs, docs.gridRecycler);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Typing filters by name, ignoring case, and leaves the keyboard up; no match shows the
     * no-result view; clearing restores. A file deleted while a search shows it stays gone once
     * the search is cleared.
     */
    private static void assertSearch(AllDocsFragment docs, AppRecycler<?> grid) {
        assertEquals(View.VISIBLE, docs.searchLayout.getVisibility());
        View field = docs.searchView.findViewById(R.id.search_src_text);
        InputMethodManager keyboard = field.getContext().getSystemService(InputMethodManager.class);
        // The keyboard is shown first, so the later check proves that filtering does not hide it.
        keyboard.showSoftInput(field, 0);
        // setQuery with submit false only changes the text; "ALP" matches "Alpha.ps" ignoring
        // case, but not "beta.ps".
        docs.searchView.setQuery("ALP", false);
        assertEquals(new HashSet<>(Arrays.asList("Alpha.ps")), docRows(grid).keySet());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // No name contains "zzz", so the no-result view replaces the content layout.
        docs.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, docs.noSearchResultLayout.getVisibility());
        assertEquals(View.GONE, docs.contentDetailLayout.getVisibility());

        docs.searchView.setQuery("", false);
        assertEquals(View.GONE, docs.noSearchResultLayout.getVisibility());
        assertEquals(View.VISIBLE, docs.contentDetailLayout.getVisibility());
        assertEquals(new HashSet<>(Arrays.asList("Alpha.ps", "beta.ps")), docRows(grid).keySet());

        // Alpha.ps is deleted from the filtered grid, and clearing the query must then restore the
        // full list without it.
        docs.searchView.setQuery("alp", false);
        docRows(grid).get("Alpha.ps").findViewById(R.id.img_delete).performClick();
        answer(docs.getString(R.string.yes));
        docs.searchView.setQuery("", false);
        assertEquals(new HashSet<>(Arrays.asList("beta.ps")), docRows(grid).keySet());
    }
}
