/*
 * Checks the Recent tab's scan and rescan. The storage root and a subfolder get two .ps files, one
 * with an upper-case extension, plus a .pdf before the main screen starts. The grid must list both
 * .ps files and not the .pdf. A file added two folders deep then shows up after a local
 * "RefreshRecent" broadcast, and the test polls for it because the scan result arrives later.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.docRows;
import static com.ps.viewer.browse.Browse.fragment;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.fragments.RecentFragment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Recent tab lists the .ps files found on storage and scans again on RefreshRecent.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    @Test
    public void listsPsFilesFoundAndRescansOnRefreshRecent() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Docs/one.ps"), 10);
        write(new File(root, "two.PS"), 10);
        write(new File(root, "three.pdf"), 10);
        MainActivity main = startMain();
        RecentFragment recent = fragment(main, RecentFragment.class);
        // The scan has finished once the searching layout is gone and the grid exists.
        waitUntil(() -> recent.searchingLayout.getVisibility() == View.GONE && recent.gridRecycler != null);
        assertEquals(new HashSet<>(Arrays.asList("one.ps", "two.PS")), docRows(recent.gridRecycler).keySet());
        // With files found, the empty view stays hidden.
        assertEquals(View.GONE, recent.emptyLayout.getVisibility());

        write(new File(root, "Docs/Old/four.ps"), 10);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("RefreshRecent"));
        // The test waits for the third row because the rescan finishes after the broadcast
        // returns.
        waitUntil(() -> docRows(recent.gridRecycler).size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("one.ps", "two.PS", "four.ps")), docRows(recent.gridRecycler).keySet());
    }
}
