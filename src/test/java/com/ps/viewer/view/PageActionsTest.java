/*
 * Exercises the page actions of the viewer while page 2 of a three-page chart.ps is shown. Saving
 * that page as PNG is tested with the permission in place, with it asked for first, and with the
 * PNG folder blocked. Printing is tested for free and paid users. Before each test a conversion
 * server is started, the file is opened and the pager is moved to the second page, and the server
 * is stopped after. The save test follows Locate into MyPngsActivity and finds its file grid with
 * findGrid(). The print test replaces PrintManager.print with the PrintJobs shadow, which records
 * job names in a static list.
 */
package com.ps.viewer.view;

import static com.ps.viewer.view.ViewerTestSupport.chooserIntent;
import static com.ps.viewer.view.ViewerTestSupport.click;
import static com.ps.viewer.view.ViewerTestSupport.latestDialog;
import static com.ps.viewer.view.ViewerTestSupport.message;
import static com.ps.viewer.view.ViewerTestSupport.openAndWaitForFirstPage;
import static com.ps.viewer.view.ViewerTestSupport.pageShown;
import static com.ps.viewer.view.ViewerTestSupport.waitFor;
import static com.ps.viewer.view.ViewerTestSupport.writePs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;
import com.ps.viewer.storagechanges.IPathUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import conversionserver.ConversionServer;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
    private ConversionServer server;
    /**
     * The viewer, showing page index 1 when each test body starts.
     */
    private ShowEpsActivity activity;

    @Before
    public void openPageTwoOfThree() throws Exception {
        server = ViewerTestSupport.startServerAndMainScreen();
        activity = openAndWaitForFirstPage(chooserIntent(writePs("chart.ps", 3)));
        // Index 1 is the second page, which is why the saved file is chart_2: pager indices count
        // from 0, the file names from 1.
        activity.viewPager.setCurrentItem(1, false);
        waitFor(() -> pageShown(activity, 1));
    }

    @After
    public void tearDown() {
        ViewerTestSupport.stop(server);
    }

    @Test
    public void saveAsPngWritesThePageShownAndLocateOpensItsFolderInMyPngs() throws Exception {
        // The fragment's full bitmap for the page shown, compared pixel by pixel with the file
        // written.
        Bitmap shown = ((ShowEpsViewPagerFragment) activity.fragmentAdapter.getItem(1)).getFullBitmap();
        activity.findViewById(R.id.txt_save_as_png).performClick();
        String saved = activity.getString(R.string.page_saved_as_png);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && saved.equals(message(latestDialog())));

        // The PNGs go in a folder named after the file without its extension.
        File folder = new File(IPathUtils.INT_CON_PNG_FOL_PATH, "chart");
        File png = new File(folder, "chart_2.png");
        assertTrue(BitmapFactory.decodeFile(png.getPath()).sameAs(shown));

        click(latestDialog(), activity.getString(R.string.locate));
        Intent locate = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPngsActivity.class.getName(), locate.getComponent().getClassName());
        // Locate opens MyPngsActivity on that folder, passed as a Serializable File.
        assertEquals(folder, locate.getSerializableExtra("file"));
        // A device creates the manifest's providers at start; Robolectric leaves Picasso's out.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ps.viewer.com.squareup.picasso");
        MyPngsActivity myPngs = Robolectric.buildActivity(MyPngsActivity.class, locate).setup().get();
        assertNotNull(myPngs.getSupportFragmentManager().findFragmentByTag(FilesViewFragment.class.getName()));
        RecyclerView grid = findGrid(myPngs.getWindow().getDecorView());
        // The grid holds just the one PNG saved above.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void saveAsPngWithoutStoragePermissionAsksThenSaves() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 30, where the app needs the storage permission to save.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            activity.findViewById(R.id.txt_save_as_png).performClick();
            // Without the permission, the click makes a permission request instead of saving.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // The result below is delivered with this same code.
            assertEquals(457, asked.requestCode);
            File png = new File(new File(IPathUtils.INT_CON_PNG_FOL_PATH, "chart"), "chart_2.png");
            // Nothing is written before the permission arrives.
            assertFalse(png.exists());

            // Write access implies read access on a device.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Robolectric shows no system permission dialog, so the activity's callback is called
            // directly with a grant.
            activity.onRequestPermissionsResult(457, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            waitFor(png::exists);
        } finally {
            // Restored in finally so a failed assertion can't leave the lowered level for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void saveAsPngWhenThePngFolderCannotBeMadeSaysSo() throws Exception {
        // Storage where the app's folders can't be made: a plain file holds the name of one.
        File converted = new File(IPathUtils.INT_CON_PNG_FOL_PATH).getParentFile();
        // Anything already at the folder's path is moved here and brought back afterwards.
        File aside = new File(converted.getPath() + ".aside");
        converted.getParentFile().mkdirs();
        // Moves any existing folder aside, then puts an empty file at its path; the assertion
        // fails the test if either step can't be done.
        assertTrue((!converted.exists() || converted.renameTo(aside)) && converted.createNewFile());
        try {
            activity.findViewById(R.id.txt_save_as_png).performClick();
            // The toast is read right after the click, with no wait.
            assertEquals(activity.getString(R.string.couldnt_save_png), ShadowToast.getTextOfLatestToast());
        } finally {
            // Removes the blocking file, then moves the old folder back; if nothing was moved
            // aside, the rename just fails.
            converted.delete();
            aside.renameTo(converted);
        }
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView; returns null if there is
     * none.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof check in the loop condition ends the walk at leaf views, which have no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = PrintJobs.class)
    public void printIsAPaidFeatureForFreeUsersAndPaidUsersPrintThePageShown() throws Exception {
        // The names list is static, so it is cleared to drop jobs left from earlier tests.
        PrintJobs.names.clear();
        activity.findViewById(R.id.txt_print).performClick();
        // A free user gets the paid-feature dialog, and no job reaches the print service.
        assertEquals(activity.getString(R.string.paidAppFeature), message(latestDialog()));
        assertTrue(PrintJobs.names.isEmpty());

        // Once switched to paid, the same button prints, and the job is named after the page
        // shown.
        ViewerApplication.getInstance().getPrefs().setFreeVersion(false);
        activity.findViewById(R.id.txt_print).performClick();
        assertEquals(List.of("chart_2"), PrintJobs.names);
    }

    /** Records the jobs handed to the system's print service (which Robolectric lacks). */
    @Implements(PrintManager.class)
    public static class PrintJobs {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test reads the
         * names through the class.
         */
        static final List<String> names = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
                                 PrintAttributes attributes) {
            names.add(printJobName);
            // Returns no job; the test needs only the name.
            return null;
        }
    }
}
