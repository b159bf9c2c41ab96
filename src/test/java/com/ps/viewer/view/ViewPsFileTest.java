/*
 * Covers opening a PostScript file in ShowEpsActivity against a conversion server started before
 * each test and stopped after. The tests cover upload and the first page, fast swiping over many
 * pages, and conversion failures with their retry dialog. They also cover stopping retries on
 * leaving, cancelling a stalled upload, a failed upload, and reopening from the page cache. Most
 * tests build the activity from a chooser intent for a generated file, then wait on its state.
 * They read its fields, such as retryCount, uploadTask and the wait texts, directly. cached()
 * checks the bitmap cache for one page of a file.
 */
package com.ps.viewer.view;

import static com.ps.viewer.view.ViewerTestSupport.chooserIntent;
import static com.ps.viewer.view.ViewerTestSupport.click;
import static com.ps.viewer.view.ViewerTestSupport.latestDialog;
import static com.ps.viewer.view.ViewerTestSupport.message;
import static com.ps.viewer.view.ViewerTestSupport.openAndWaitForFirstPage;
import static com.ps.viewer.view.ViewerTestSupport.pageShown;
import static com.ps.viewer.view.ViewerTestSupport.text;
import static com.ps.viewer.view.ViewerTestSupport.waitFor;
import static com.ps.viewer.view.ViewerTestSupport.write;
import static com.ps.viewer.view.ViewerTestSupport.writePs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import conversionserver.ConversionServer;

@RunWith(RobolectricTestRunner.class)
public class ViewPsFileTest {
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
    public void openingAPsFileUploadsItThenShowsItsPages() throws Exception {
        File ps = writePs("report.ps", 3);
        ShowEpsActivity activity = Robolectric.buildActivity(ShowEpsActivity.class, chooserIntent(ps)).setup().get();
        // Starts with the text shown at once, then the watcher adds each later change, so a
        // message shown and replaced during loading is still seen.
        List<String> waitMessages = new ArrayList<>(List.of(activity.delayTextView.getText().toString()));
        activity.delayTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                waitMessages.add(text.toString());
            }
        });

        waitFor(() -> pageShown(activity, 0));
        // By the time the first page shows, the upload has reported 100 percent.
        assertEquals("100%", activity.uploadPercentageText.getText().toString());
        assertTrue(waitMessages.contains(activity.getString(R.string.wait_a_moment)));
        // The counter is one-based: page index 0 of 3 shows as 1/3.
        assertEquals("1/3", text(activity, R.id.idPageNumber));

        // Index 1 is the second page, so the counter reads 2/3.
        activity.viewPager.setCurrentItem(1, false);
        waitFor(() -> pageShown(activity, 1));
        assertEquals("2/3", text(activity, R.id.idPageNumber));
    }

    @Test
    public void swipingQuicklyPastTwentyUnloadedPagesStillLoadsThePagesReached() throws Exception {
        File ps = writePs("long.ps", 23);
        ShowEpsActivity activity = openAndWaitForFirstPage(chooserIntent(ps));
        waitFor(() -> pageShown(activity, 1));

        // No answer arrives between the swipes, so the request for page 22 is the 21st pending.
        for (int position = 2; position <= 21; position++) {
            activity.viewPager.setCurrentItem(position, false);
        }
        // The page reached and its neighbours at indices 20 and 22 must all load, 22 being the
        // last of the 23 pages.
        waitFor(() -> pageShown(activity, 20) && pageShown(activity, 21) && pageShown(activity, 22));
        // Index 21 shows as 22/23.
        assertEquals("22/23", text(activity, R.id.idPageNumber));
    }

    @Test
    public void aFailingConversionIsRetriedToTheLimitThenRetryAsksAgainAndCancelCloses() throws Exception {
        File ps = write("broken.ps", "this is no PostScript\n");
        ShowEpsActivity activity = Robolectric.buildActivity(ShowEpsActivity.class, chooserIntent(ps)).setup().get();
        // The limit comes from remote config, so the test reads it instead of fixing a number.
        long retryLimit = new RemoteConfig().getRetryLimit();
        String couldNotOpen = activity.getString(R.string.network_error_couldnt_open_file);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && couldNotOpen.equals(message(latestDialog())));
        // When the error dialog shows, retryCount has reached the limit.
        assertEquals(retryLimit, activity.retryCount);
        Dialog first = latestDialog();

        click(first, activity.getString(R.string.retry));
        // Retry brings up a new dialog; comparing against first keeps the wait from passing on the
        // old one.
        waitFor(() -> latestDialog() != first && latestDialog().isShowing());
        assertEquals(couldNotOpen, message(latestDialog()));
        // After the second round the count again equals the limit, not twice it.
        assertEquals(retryLimit, activity.retryCount);

        click(latestDialog(), activity.getString(R.string.cancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileTheConversionIsRetriedStopsTheRetries() throws Exception {
        File ps = write("broken.ps", "this is no PostScript\n");
        ActivityController<ShowEpsActivity> screen = Robolectric.buildActivity(ShowEpsActivity.class, chooserIntent(ps)).setup();
        // Waits for the first retry, so the screen is left while retries are under way.
        waitFor(() -> screen.get().retryCount == 1);
        screen.pause().stop().destroy();
        // Three seconds of waiting on time alone, long enough for further retries to show up in
        // the count if they ran.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        // The count stayed at 1 after destroy.
        assertEquals(1, screen.get().retryCount);
    }

    @Test
    public void cancelDuringTheUploadClosesWithItsMessage() throws Exception {
        File ps = writePs("slow.ps", 2);
        // A slow network: the upload stalls on its partial object, a pipe nobody reads yet.
        File part = new File(System.getProperty("firebase.storage.dir"),
                new RemoteConfig().getStorageFolder() + "/slow.ps.part");
        // The storage folder may not exist yet, and mkfifo needs it.
        part.getParentFile().mkdirs();
        // Exit code 0 means the pipe was made; this needs a host with a mkfifo command.
        assertEquals(0, new ProcessBuilder("mkfifo", part.getPath()).start().waitFor());
        ShowEpsActivity activity = Robolectric.buildActivity(ShowEpsActivity.class, chooserIntent(ps)).setup().get();
        // The loading layout is still visible, so the cancel lands during the upload.
        assertEquals(View.VISIBLE, activity.loadingEpsLayout.getVisibility());

        activity.findViewById(R.id.btn_cancel).performClick();
        // The toast shows at once on cancel, while the upload is still stalled.
        assertEquals(activity.getString(R.string.processing_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Reading the pipe lets the stalled upload see the cancel and end.
        try (InputStream stalled = new FileInputStream(part)) {
            // Drains the pipe until end of stream, which comes once the writer closes it.
            while (stalled.read(new byte[4096]) != -1) {
            }
        }
    }

    @Test
    public void aFailedUploadSaysTheFileCouldNotBeOpenedAndCloses() throws Exception {
        File ps = writePs("lost.ps", 1);
        // A storage the upload can't reach: its folder is a plain file.
        System.setProperty("firebase.storage.dir", ps.getPath());
        ShowEpsActivity activity = Robolectric.buildActivity(ShowEpsActivity.class, chooserIntent(ps)).setup().get();
        // The screen closes by itself; the toast is read only after it is finishing.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.couldnt_open_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingItAgainShowsTheCachedPagesWithNoUploadAndTheCacheKeepsEarlierPages() throws Exception {
        File ps = writePs("again.ps", 3);
        // The first viewing is closed at once; the wait below covers page bitmaps cached after
        // that.
        openAndWaitForFirstPage(chooserIntent(ps)).finish();
        waitFor(() -> cached(ps, 0) && cached(ps, 1));

        ShowEpsActivity again = openAndWaitForFirstPage(chooserIntent(ps));
        // No upload task on the second open, since the pages come from the cache.
        assertNull(again.uploadTask);
        assertEquals("1/3", text(again, R.id.idPageNumber));
        again.viewPager.setCurrentItem(2, false);
        // Caching page index 2 must leave the two earlier pages in the cache.
        waitFor(() -> cached(ps, 2));
        assertTrue(cached(ps, 0) && cached(ps, 1));
    }

    private static boolean cached(File ps, int page) {
        // A non-null bitmap for this file and page index means the page is cached.
        return new StoreBitmapInCacheUtil(ps, new HashMap()).getCachedBitmap(ps, page) != null;
    }
}
