/*
 * Walks through the My PNGs screens against this test's own files folder. setUp points the app's
 * PNG folder constant and FileProvider's cached path roots at that folder and registers the
 * Picasso provider. It also adds a share sheet and a gallery to the package manager so share
 * intents have a match. The first test checks page counts per folder, then opens a folder's grid
 * and a zoomable preview. It shares one PNG, then shares and deletes both, goes back and deletes a
 * folder. The second test recreates the activity while a folder's grid is shown and checks that
 * the grid, back and folder clicks still work.
 */
package com.ps.viewer.browse;

import static com.ps.viewer.browse.Browse.answer;
import static com.ps.viewer.browse.Browse.rows;
import static com.ps.viewer.browse.Browse.startMain;
import static com.ps.viewer.browse.Browse.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ps.viewer.R;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.framework.helper.views.TouchImageView;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.MyPngPreviewActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.framework.view.fragments.FoldersViewFragment;
import com.ps.viewer.storagechanges.IPathUtils;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * My PNGs, opened from the main screen's drawer: folders of saved PNGs, a folder's grid, the
 * preview, sharing through the FileProvider, deleting PNGs and folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPngsTest {

    /**
     * Root of this test's PNG folders: set in setUp, and used by png() and the folder-deletion
     * check.
     */
    private File pngFolder;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device keeps one files folder, which IPathUtils and FileProvider read once per process;
        // Robolectric gives each test a new one, so both are pointed at this test's.
        pngFolder = new File(app.getFilesDir(), "EPSViewer/ConFiles/PNGs");
        // The constant is only overwritten when it names some other folder than this test's.
        if (!pngFolder.getPath().equals(IPathUtils.INT_CON_PNG_FOL_PATH)) {
            // The new path is written through the static field's base and offset with Unsafe, not
            // through Field.set.
            Field path = IPathUtils.class.getField("INT_CON_PNG_FOL_PATH");
            Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
            unsafe.putObject(unsafe.staticFieldBase(path), unsafe.staticFieldOffset(path), pngFolder.getPath());
        }
        // Emptying FileProvider's sCache map makes it build its path roots again from this test's
        // files folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The system creates the manifest's providers at start; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The device's share sheet and an app that takes images.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // This package is made up; it only needs an activity that takes a shared image.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Receive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        // The share sheet answers ACTION_CHOOSER and the gallery answers ACTION_SEND for any image
        // type, so both kinds of share intent have a match.
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, send);
    }

    @Test
    public void browsesPreviewsSharesAndDeletes() throws Exception {
        // Two PNGs in "my chart" and one in "slides" give the expected "Pages: 2" and "Pages: 1".
        File page1 = png("my chart/my chart_1.png");
        File page2 = png("my chart/my chart_2.png");
        png("slides/page1.png");
        MainActivity main = startMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_my_pngs, 0);
        // Built from the intent the drawer recorded, so the activity gets the same extras.
        MyPngsActivity pngs = Robolectric.buildActivity(MyPngsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The folders with their counts.
        AppRecycler<?> folders = recycler(pngs, FoldersViewFragment.class);
        // Folders load later, so the test waits until both rows exist.
        waitUntil(() -> rows(folders, R.id.txt_doc_name).size() == 2);
        assertEquals("Pages: 2", pageCount(rows(folders, R.id.txt_doc_name).get("my chart")));
        assertEquals("Pages: 1", pageCount(rows(folders, R.id.txt_doc_name).get("slides")));

        // A folder's PNGs in a grid; a PNG opens in the zoomable preview and shares from there.
        rows(folders, R.id.txt_doc_name).get("my chart").performClick();
        // Runs the pending transaction that shows the folder's FilesViewFragment.
        Browse.idle();
        AppRecycler<?> grid = recycler(pngs, FilesViewFragment.class);
        // The grid fragment's root view, which holds the share and delete buttons used for a
        // multiple selection.
        View files = pngs.getSupportFragmentManager().findFragmentByTag(FilesViewFragment.class.getName()).getView();
        waitUntil(() -> rows(grid, R.id.txt_doc_name).size() == 2);
        rows(grid, R.id.txt_doc_name).get("my chart_1.png").performClick();
        Intent open = shadowOf(pngs).getNextStartedActivity();
        // The preview is opened with a file Uri, not a content Uri.
        assertEquals(Uri.fromFile(page1), open.getData());
        assertEquals("my chart_1.png", open.getStringExtra("docName"));
        MyPngPreviewActivity preview = Robolectric.buildActivity(MyPngPreviewActivity.class, open).setup().get();
        ViewGroup image = preview.findViewById(R.id.linImage);
        assertTrue(image.getChildAt(0) instanceof TouchImageView);
        ((ViewGroup) image.getParent()).getChildAt(1).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A FileProvider Uri: authority com.ps.viewer, the "pngs" root, then the path under the
        // PNG folder with each space encoded as %20.
        assertEquals(Uri.parse("content://com.ps.viewer/pngs/my%20chart/my%20chart_1.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Select both: share them together, then delete them.
        for (View row : rows(grid, R.id.txt_doc_name).values()) {
            row.findViewById(R.id.idChk).performClick();
        }
        files.findViewById(R.id.idShare).performClick();
        // Sharing several files goes through a chooser, and the ACTION_SEND_MULTIPLE intent is
        // carried as its EXTRA_INTENT.
        Intent several = shadowOf(pngs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals("image/png", several.getType());
        ArrayList<Uri> streams = several.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Both selected PNGs are in the list; page 2's Uri is matched by value.
        assertEquals(2, streams.size());
        assertTrue(streams.contains(Uri.parse("content://com.ps.viewer/pngs/my%20chart/my%20chart_2.png")));
        files.findViewById(R.id.idDelete).performClick();
        answer(pngs.getString(R.string.yes));
        // Both files are gone from disk, and the grid is empty at once.
        assertFalse(page1.exists() || page2.exists());
        assertTrue(rows(grid, R.id.txt_doc_name).isEmpty());

        // Back returns to the folders, where a folder is deleted.
        pngs.onBackPressed();
        Browse.idle();
        // Back removes the grid fragment and leaves the activity running.
        assertFalse(pngs.isFinishing());
        assertNull(pngs.getSupportFragmentManager().findFragmentByTag(FilesViewFragment.class.getName()));
        rows(folders, R.id.txt_doc_name).get("slides").findViewById(R.id.img_delete).performClick();
        answer(pngs.getString(R.string.yes));
        // The folder's whole directory is removed, not only its PNG.
        assertFalse(new File(pngFolder, "slides").exists());
        // The folder list reloads later, so the test waits until only "my chart" remains.
        waitUntil(() -> rows(folders, R.id.txt_doc_name).keySet().equals(Collections.singleton("my chart")));
    }

    @Test
    public void aRecreatedScreenKeepsTheFolderShownAndItsClicks() throws Exception {
        png("my chart/my chart_1.png");
        png("my chart/my chart_2.png");
        // Started without the drawer's intent; setup runs the activity up to resumed.
        ActivityController<MyPngsActivity> controller = Robolectric.buildActivity(MyPngsActivity.class).setup();
        AppRecycler<?> folders = recycler(controller.get(), FoldersViewFragment.class);
        waitUntil(() -> rows(folders, R.id.txt_doc_name).size() == 1);
        rows(folders, R.id.txt_doc_name).get("my chart").performClick();
        Browse.idle();

        // A rotation: the folder's PNGs stay on top, and back still leads to the folders.
        MyPngsActivity pngs = controller.recreate().get();
        assertTrue(pngs.getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof FilesViewFragment);
        waitUntil(() -> rows(recycler(pngs, FilesViewFragment.class), R.id.txt_doc_name).size() == 2);
        pngs.onBackPressed();
        Browse.idle();
        // After recreation the folders fragment is a new instance, so its recycler is looked up
        // again.
        AppRecycler<?> restored = recycler(pngs, FoldersViewFragment.class);
        waitUntil(() -> rows(restored, R.id.txt_doc_name).size() == 1);
        // A click on the restored list still opens the grid, so the click handling survived the
        // recreation.
        rows(restored, R.id.txt_doc_name).get("my chart").performClick();
        Browse.idle();
        assertTrue(pngs.getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof FilesViewFragment);
    }

    /**
     * Creates the parent folders, writes an 8x8 ARGB bitmap as a PNG at quality 100 and returns
     * the file.
     */
    private File png(String path) throws Exception {
        File file = new File(pngFolder, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The list or grid a fragment of the screen shows. */
    private static AppRecycler<?> recycler(MyPngsActivity pngs, Class<? extends Fragment> type) {
        Fragment fragment = pngs.getSupportFragmentManager().findFragmentByTag(type.getName());
        // Fragments are looked up by their class name as the tag, and the recycler is the first
        // child of lin_recycler_wrapper.
        return (AppRecycler<?>) ((ViewGroup) fragment.getView().findViewById(R.id.lin_recycler_wrapper)).getChildAt(0);
    }

    private static String pageCount(View row) {
        // The row's page count text, for example "Pages: 2".
        return ((TextView) row.findViewById(R.id.txt_no_of_pages)).getText().toString();
    }
}
