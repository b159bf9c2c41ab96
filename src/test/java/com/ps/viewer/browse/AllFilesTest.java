package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.cachePage0;
import static com.ps.viewer.browse.Browse.docRows;
import static com.ps.viewer.browse.Browse.fragment;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static com.ps.viewer.browse.Browse.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ps.viewer.R;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * All .ps files on the device, the path below API 30: the app is made to believe it runs on API 29
 * with the storage permission granted. (29, not lower: libraries that read the API level once per
 * process, such as AppCompat's SearchView, then take the same branches as at 35.)
 */
@RunWith(RobolectricTestRunner.class)
public class AllFilesTest {

    private int sdk;
    /** What the app's Rx callbacks threw; on a device each would end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void belowApi30() {
        RxJavaPlugins.setErrorHandler(crashes::add);
        sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreSdk() {
        RxJavaPlugins.reset();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void listsPsFilesWithThumbnailsReloadsAndShowsTheEmptyView() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File cached = write(new File(root, "Docs/cached.ps"), 10);
        File plain = write(new File(root, "plain.ps"), 10);
        write(new File(root, "notes.txt"), 10);
        cachePage0(cached);
        MainActivity main = startMain();
        AllDocsFragment docs = fragment(main, AllDocsFragment.class);
        waitUntil(() -> docs.contentDetailLayout.getVisibility() == View.VISIBLE);

        assertEquals(new HashSet<>(Arrays.asList("cached.ps", "plain.ps")), docRows(docs.gridRecycler).keySet());
        assertNotEquals(R.drawable.ic_default, thumbnail(docs, "cached.ps"));
        assertEquals(R.drawable.ic_default, thumbnail(docs, "plain.ps"));

        // Once the viewer caches a page 0, RefreshAllFiles redraws the grid with it.
        cachePage0(plain);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("RefreshAllFiles"));
        Browse.idle();
        assertNotEquals(R.drawable.ic_default, thumbnail(docs, "plain.ps"));

        // A tap opens the file in the viewer.
        docRows(docs.gridRecycler).get("cached.ps").performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowEpsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(cached), viewer.getData());
        assertEquals("cached.ps", viewer.getStringExtra("docName"));
        assertEquals(cached.getPath(), viewer.getStringExtra("filePath"));
        assertTrue(viewer.getBooleanExtra("isDocCacheContainBitmap", false));

        // The refresh button scans again; a hard-reset refresh arriving meanwhile takes its place.
        write(new File(root, "Docs/later.ps"), 10);
        docs.reloadButton.performClick();
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("RefreshAllFiles").putExtra("hard_reset", true));
        waitUntil(() -> docs.reloadButton.isEnabled());
        assertEquals(new HashSet<>(Arrays.asList("cached.ps", "plain.ps", "later.ps")), docRows(docs.gridRecycler).keySet());

        // With no .ps left, the empty view shows; its button opens the FAQ answer at position 3.
        assertTrue(cached.delete() && plain.delete() && new File(root, "Docs/later.ps").delete());
        docs.reloadButton.performClick();
        waitUntil(() -> docs.emptyFilesLayout.getVisibility() == View.VISIBLE);
        docs.emptyFilesLayout.findViewById(R.id.btn_add_files).performClick();
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(3, answer.getIntExtra("clickedItemPosition", -1));
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** The resource the row's image was set from; 0 when the cached PNG is loaded instead. */
    private static int thumbnail(AllDocsFragment docs, String name) {
        Drawable image = ((ImageView) docRows(docs.gridRecycler).get(name).findViewById(R.id.imgDoc)).getDrawable();
        return image == null ? 0 : shadowOf(image).getCreatedFromResId();
    }
}
