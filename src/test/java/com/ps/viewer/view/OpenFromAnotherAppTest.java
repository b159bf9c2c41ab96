/*
 * Follows a PostScript file that another app shares through a content URI. The VIEW intent
 * resolves to MainActivity, which copies the content to a local file and starts ShowEpsActivity on
 * the copy. The test then walks the leave-with-save flow. A name containing a slash fails with an
 * error toast and keeps the copy. A valid name renames the copy, and a second shared file
 * discarded with No thanks is deleted. A conversion server is started before each test and stopped
 * after, and viewerIntentFor() registers the content and returns the intent MainActivity started.
 */
package com.ps.viewer.view;

import static com.ps.viewer.view.ViewerTestSupport.click;
import static com.ps.viewer.view.ViewerTestSupport.latestDialog;
import static com.ps.viewer.view.ViewerTestSupport.message;
import static com.ps.viewer.view.ViewerTestSupport.openAndWaitForFirstPage;
import static com.ps.viewer.view.ViewerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import conversionserver.ConversionServer;

@RunWith(RobolectricTestRunner.class)
public class OpenFromAnotherAppTest {
    /**
     * Two pages, so the page count cached for the shared file is 2; the same bytes are compared
     * with the copy to show it is exact.
     */
    private static final String PS = "%!PS\n/Helvetica findfont 24 scalefont setfont\n"
            + "72 700 moveto (Minutes 1) show showpage\n72 700 moveto (Minutes 2) show showpage\n";

    /**
     * Started for each test by the helper and stopped in tearDown.
     */
    private ConversionServer server;

    @Before
    public void setUp() throws Exception {
        server = ViewerTestSupport.startServerAndMainScreen();
    }

    @After
    public void tearDown() {
        ViewerTestSupport.stop(server);
    }

    @Test
    public void aSharedPsFileIsCopiedAndViewedThenKeptUnderANewNameOrDiscarded() throws Exception {
        Uri attachment = Uri.parse("content://com.example.mail/attachments/17");
        Intent viewer = viewerIntentFor(attachment);
        // The extras mark the file as opened through a link and not stored on the device, and keep
        // the original content URI.
        assertTrue(viewer.getBooleanExtra("isThroughDeepLink", false));
        assertFalse(viewer.getBooleanExtra("isFileStoredInMobile", true));
        assertEquals(attachment.toString(), viewer.getStringExtra("deep_linked_content_uri"));
        // The intent's data is the path of the local copy, whose name starts with PSViewer_.
        File copy = new File(viewer.getData().getPath());
        assertTrue(copy.getName().startsWith("PSViewer_"));
        assertEquals(PS, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.US_ASCII));

        ShowEpsActivity kept = openAndWaitForFirstPage(viewer);
        // The page count is cached under the key the viewer looks it up by for such files.
        assertEquals("2", CacheManager.getInstance().getRecentCache().getString(attachment.toString()));
        // Back on a copied file asks about saving instead of closing.
        kept.onBackPressed();
        assertEquals(kept.getString(R.string.save_before_exiting), message(latestDialog()));
        // A name the folder can't take (a date with a slash) is not reported as saved.
        click(latestDialog(), kept.getString(R.string.proceed));
        ((EditText) latestDialog().findViewById(R.id.inputEditText)).setText("minutes 5/6");
        // Cleared so the wait below sees only the toast from this save.
        ShadowToast.reset();
        click(latestDialog(), kept.getString(R.string.save));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failed save leaves the copy in place under its old name.
        assertEquals(kept.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(copy.exists());
        kept.onBackPressed();
        click(latestDialog(), kept.getString(R.string.proceed));
        ((EditText) latestDialog().findViewById(R.id.inputEditText)).setText("minutes.eps");
        click(latestDialog(), kept.getString(R.string.save));
        File renamed = new File(copy.getParentFile(), "minutes.ps");
        waitFor(renamed::isFile);
        // The copy is moved to the new name, not duplicated.
        assertFalse(copy.exists());
        // Once the file is saved, back closes the screen without the dialog.
        kept.onBackPressed();
        assertTrue(kept.isFinishing());

        ShowEpsActivity discarded = Robolectric.buildActivity(ShowEpsActivity.class,
                viewerIntentFor(Uri.parse("content://com.example.mail/attachments/18"))).setup().get();
        // The second copy's path is read before discarding so its deletion can be checked.
        File secondCopy = new File(discarded.getIntent().getData().getPath());
        discarded.onBackPressed();
        click(latestDialog(), discarded.getString(R.string.no_thanks));
        assertFalse(secondCopy.exists());
        assertTrue(discarded.isFinishing());
        // Discarding the second copy leaves the file kept earlier untouched.
        assertTrue(renamed.isFile());
    }

    /** Another app's VIEW intent, resolved through the manifest, and what the app starts for it. */
    private static Intent viewerIntentFor(Uri content) {
        ViewerApplication app = ViewerApplication.getInstance();
        // The content resolver serves the PS bytes for this URI, as the sharing app's provider
        // would.
        shadowOf(app.getContentResolver()).registerInputStream(content,
                new ByteArrayInputStream(PS.getBytes(StandardCharsets.US_ASCII)));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/postscript");
        // Resolving through the package manager checks that the manifest sends a postscript VIEW
        // intent to MainActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        // setup() runs MainActivity through its start, during which it starts the viewer; that
        // intent is what the test carries on with.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowEpsActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
