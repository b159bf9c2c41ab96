/*
 * Drives MainActivity, reached through AppLaunch.mainScreen, across its tabs, drawer items and
 * back handling. The select, started, idle and slide helpers stand in for taps and frames. Drawer
 * items are fired through the NavigationView menu, then the main looper is idled so posted work
 * runs. The drawer moves only while slide advances its scroller, so each open or close is followed
 * by slide before its state is checked.
 */
package com.ps.viewer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.viewer.R;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;
import com.ps.viewer.framework.view.fragments.InfoFragment;
import com.ps.viewer.framework.view.fragments.RecentFragment;
import com.ps.viewer.internalstorage.FileChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * MainActivity: the toolbar and banner area of the base frame, three pages under tabs, the drawer
 * reaching the app's other screens and actions, and back asking before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenPagesItsThreeTabsAndItsDrawerReachesEachAction() {
        MainActivity main = AppLaunch.mainScreen();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("PS Viewer", toolbar.getTitle());
        assertNotNull(main.findViewById(R.id.linBannerAd));
        // The drawer layout sits directly inside the base frame's content_detail container.
        assertSame(main.findViewById(R.id.content_detail), main.getDrawerLayout().getParent());

        String[] tabs = {"All files", "Recent files", "FAQ"};
        Class<?>[] pages = {AllDocsFragment.class, RecentFragment.class, InfoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.tabLayout.getTabAt(i).select();
            // Idling lets the pager settle on the selected page before its index and fragment are
            // checked.
            idle();
            assertEquals(tabs[i], main.tabLayout.getTabAt(i).getText());
            assertEquals(i, main.viewPager.getCurrentItem());
            assertTrue(pages[i].isInstance(main.viewPagerAdapter.getItem(i)));
            // The fragment must be resumed, not just created by the adapter.
            assertTrue(main.viewPagerAdapter.getItem(i).isResumed());
        }

        // The toolbar's navigation button opens the drawer.
        navigationButton(toolbar).performClick();
        // Without slide the open animation never runs and isDrawerOpen stays false.
        slide(main.getDrawerLayout());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        assertEquals(MyPngsActivity.class.getName(), started(main, R.id.drawer_my_pngs).getComponent().getClassName());
        // The item tap closes the drawer; isDrawerVisible is false only once it has fully slid
        // away.
        slide(main.getDrawerLayout());
        assertFalse(main.getDrawerLayout().isDrawerVisible(GravityCompat.START));
        Intent browse = started(main, R.id.drawer_internal_storage);
        assertEquals(FileChooserActivity.class.getName(), browse.getComponent().getClassName());
        // The internal-storage item passes no filePath, whereas the SD card item below passes one.
        assertNull(browse.getStringExtra("filePath"));
        // The storage root SdCardUtils finds (here the emulated device's external storage).
        assertTrue(main.navigationView.getMenu().findItem(R.id.drawer_sd_card).isVisible());
        Intent sdCard = started(main, R.id.drawer_sd_card);
        assertEquals(FileChooserActivity.class.getName(), sdCard.getComponent().getClassName());
        assertTrue(new File(sdCard.getStringExtra("filePath")).isDirectory());

        select(main, R.id.drawer_buy);
        // The helper is a private field, read by reflection; after the buy item, its wrapper
        // reports a purchase in progress.
        InAppPurchaseHelper purchaseHelper = ReflectionHelpers.getField(main, "inAppPurchaseHelper");
        BillingClientWrapper billing = purchaseHelper.billingClientWrapper;
        assertTrue(billing.purchaseInProgress);

        select(main, R.id.drawer_rate);
        // getLatestAlertDialog returns the platform AlertDialog, unlike the androidx one that
        // exitDialog reads.
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate the app", shadowOf(rate).getTitle());
        rate.dismiss();

        Intent share = started(main, R.id.drawer_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the store's details path for the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ps.viewer"));
    }

    @Test
    public void backClosesTheDrawerThenAsksAndYesLeaves() {
        MainActivity main = AppLaunch.mainScreen();
        main.getDrawerLayout().openDrawer(GravityCompat.START);
        slide(main.getDrawerLayout());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer and shows no dialog.
        main.onBackPressed();
        slide(main.getDrawerLayout());
        assertFalse(main.getDrawerLayout().isDrawerVisible(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog exit = exitDialog();
        // "No" dismisses the dialog and leaves the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A new dialog is fetched, because the one dismissed above is no longer showing.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    private static AlertDialog exitDialog() {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The question sits in the dialog's own txt_content view, not in a platform message view.
        assertEquals("Do you want to exit the app?", ((TextView) dialog.findViewById(R.id.txt_content)).getText());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        return dialog;
    }

    /**
     * Returns the first ImageButton child, which is taken to be the navigation button.
     */
    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                return (ImageButton) child;
            }
        }
        throw new AssertionError("no navigation button on the toolbar");
    }

    /** Taps a drawer item the way NavigationView reports it. */
    private static void select(MainActivity main, int itemId) {
        assertTrue(main.navigationView.getMenu().findItem(itemId).isVisible());
        // performIdentifierAction fires the item as a tap would, with no flags.
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static Intent started(MainActivity main, int itemId) {
        select(main, itemId);
        // getNextStartedActivity consumes the intent, so each call sees only what its own item
        // started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer slide: a frame's scroll step, every 16 ms for a second. */
    private static void slide(DrawerLayout drawer) {
        // 60 steps of 16 ms cover 960 ms; each computeScroll advances the drawer's scroller by one
        // frame.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
