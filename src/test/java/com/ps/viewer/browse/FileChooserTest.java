/*
 * Opens the drawer's file chooser over a storage root holding a folder with one .ps, a 512 KB .ps
 * whose name has a space, and a .txt. The test checks the sort and the labels, goes into the
 * folder and back out with both the parent and the back buttons, and gets a toast for the .txt.
 * Clicking the .ps sends an intent to the viewer. Home is checked on a second chooser built from
 * the same intent, because the first one is already finishing. Rows are read through list(), which
 * lays out the ListView on each call so that its child views exist.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ps.viewer.R;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.internalstorage.FileChooserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The file chooser opened from the main screen's drawer ("internal storage").
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    @Test
    public void browsesFoldersAndOpensPsFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Docs/inner.ps"), 10);
        // 512 * 1024 bytes is 0.5 MB, the size the row shows.
        File big = write(new File(root, "my file.ps"), 512 * 1024);
        write(new File(root, "a.txt"), 10);
        MainActivity main = startMain();
        // Robolectric only records the intent the drawer item starts, so the chooser is built from
        // that intent by hand.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_internal_storage, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();

        // Folders first, then files by name, with their sizes in MB.
        assertEquals("[Docs 1 item, a.txt 0.0 MB, my file.ps 0.5 MB]", rows(chooser).toString());

        // A folder opens; parent and back return.
        row(chooser, 0).performClick();
        // Index 0 is Docs after the sort.
        assertEquals("[inner.ps 0.0 MB]", rows(chooser).toString());
        chooser.findViewById(R.id.returnParent).performClick();
        // Three rows again means the root listing is back.
        assertEquals(3, rows(chooser).size());
        row(chooser, 0).performClick();
        chooser.findViewById(R.id.imgBack).performClick();
        assertEquals(3, rows(chooser).size());

        // Another file type shows its message; a .ps, even one whose name has a space, opens the viewer.
        row(chooser, 1).performClick();
        assertEquals(chooser.getString(R.string.intStorageInvalidFile), ShadowToast.getTextOfLatestToast());
        row(chooser, 2).performClick();
        Intent viewer = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ShowEpsActivity.class.getName(), viewer.getComponent().getClassName());
        // The data Uri is built from the file, and the extras carry the plain name and the
        // absolute path.
        assertEquals(Uri.fromFile(big), viewer.getData());
        assertEquals("my file.ps", viewer.getStringExtra("docName"));
        assertEquals(big.getAbsolutePath(), viewer.getStringExtra("filePath"));
        // Opening a file also finishes the chooser.
        assertTrue(chooser.isFinishing());

        // Home leaves the chooser.
        FileChooserActivity again = Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
        again.findViewById(R.id.returnHome).performClick();
        assertTrue(again.isFinishing());
    }

    private static ListView list(FileChooserActivity chooser) {
        ListView list = chooser.findViewById(R.id.listFiles);
        // Robolectric does not lay views out by itself, so an exact 1080x4000 measure and layout
        // makes the ListView create a child view for each visible row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(FileChooserActivity chooser, int position) {
        // A position is a child index, which only matches the list position while every row fits
        // in the laid-out height.
        return list(chooser).getChildAt(position);
    }

    /** Each row as "name count-or-size". */
    private static List<String> rows(FileChooserActivity chooser) {
        ListView list = list(chooser);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Name and item count or size joined by a space, for example "Docs 1 item".
            rows.add(((TextView) row.findViewById(R.id.txtFileName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtItemCount)).getText());
        }
        return rows;
    }
}
