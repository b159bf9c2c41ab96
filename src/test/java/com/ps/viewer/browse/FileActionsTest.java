/*
 * Drives the Recent tab's per-file buttons from start to finish. The test writes a 2048-byte
 * report.ps, gives it a cached first page, starts the main screen and waits for the file's row. It
 * then reads every text in the info sheet, reprocesses through the confirmation dialog and checks
 * that the cache is gone. Last, it caches a page again and deletes the file, checking that the
 * file, its page image, its folder-cache entry and its row are all removed. Delete has to come
 * last, because it removes the file the earlier steps use.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.answer;
import static com.ps.viewer.browse.Browse.cachePage0;
import static com.ps.viewer.browse.Browse.dialogMessage;
import static com.ps.viewer.browse.Browse.docRows;
import static com.ps.viewer.browse.Browse.fragment;
import static com.ps.viewer.browse.Browse.latestDialog;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ps.viewer.R;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.utils.FileUtils;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.helper.views.ViewerBottomSheet;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.fragments.RecentFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Per-file actions from a file grid (here the Recent tab's): info in a bottom sheet, reprocess,
 * delete.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    @Test
    public void infoReprocessAndDelete() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // 2048 bytes is what the info sheet later shows as "2 KB" (2048 / 1024 = 2).
        File report = write(new File(root, "Docs/report.ps"), 2048);
        // The returned page image is the marker for reprocess and delete: each step is judged by
        // whether this file still exists.
        File png = cachePage0(report);
        MainActivity main = startMain();
        RecentFragment recent = fragment(main, RecentFragment.class);
        // The Recent scan finishes later, and gridRecycler can be null until then, so the test
        // polls instead of asserting at once.
        waitUntil(() -> recent.gridRecycler != null && docRows(recent.gridRecycler).containsKey("report.ps"));

        // Info: name, folder and size in the file-info sheet.
        docRows(recent.gridRecycler).get("report.ps").findViewById(R.id.img_info).performClick();
        // Runs the pending main-thread work so the bottom sheet's fragment is added before it is
        // looked up by its "FileInfo" tag.
        Browse.idle();
        ViewerBottomSheet sheet = (ViewerBottomSheet) main.getSupportFragmentManager().findFragmentByTag("FileInfo");
        // texts returns the sheet's text in view-tree order, and the asserts only check that a
        // line is present, not where it is.
        List<String> lines = texts((FileInfoView) sheet.contentView);
        assertTrue(lines.toString(), lines.contains("report.ps"));
        assertTrue(lines.toString(), lines.contains(main.getString(R.string.fileSize) + " 2 KB"));
        sheet.dismiss();

        // Reprocess evicts the cached pages, so the next open converts again.
        docRows(recent.gridRecycler).get("report.ps").findViewById(R.id.img_recycle).performClick();
        // Reprocess only asks at first; nothing is evicted until the dialog is answered.
        assertEquals(main.getString(R.string.reprocessFileMsg), dialogMessage(latestDialog()));
        answer(main.getString(R.string.yes));
        assertFalse(png.exists());
        assertFalse(FileUtils.isCachedFile(report));

        // Delete asks first, then removes the file, its row and its caches.
        png = cachePage0(report);
        docRows(recent.gridRecycler).get("report.ps").findViewById(R.id.img_delete).performClick();
        assertEquals(main.getString(R.string.delete_file_prompt), dialogMessage(latestDialog()));
        answer(main.getString(R.string.yes));
        assertFalse(report.exists());
        assertFalse(png.exists());
        // An empty string from the folder cache means no entry is left for the file's absolute
        // path.
        assertEquals("", CacheManager.getInstance().getFolderCache().getString(report.getAbsolutePath()));
        // The row leaves the same recycler without a rescan.
        assertFalse(docRows(recent.gridRecycler).containsKey("report.ps"));
    }

    /**
     * Depth-first walk: a TextView adds its text, a ViewGroup adds its children's texts in child
     * order, and any other view adds nothing, so an empty group gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
