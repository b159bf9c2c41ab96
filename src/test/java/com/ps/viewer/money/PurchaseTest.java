/*
 * Drives each place the app offers the paid version and checks that a purchase flow starts but
 * nothing is bought. Every test begins and ends with Money.newProcess, which clears the billing
 * singleton, the process lifecycle, the queued test purchases and the log. Tests reach a prompt
 * either through the splash, with launchToMain, or by opening a screen directly. They then check
 * the outcome through assertPurchaseLaunchedAndUnpaid: the flow result is false,
 * SucPurFlowResultOk was logged and the prefs stay free.
 */
package com.ps.viewer.money;

import static com.ps.viewer.money.Money.assertPurchaseLaunchedAndUnpaid;
import static com.ps.viewer.money.Money.dialogShows;
import static com.ps.viewer.money.Money.events;
import static com.ps.viewer.money.Money.idle;
import static com.ps.viewer.money.Money.launch;
import static com.ps.viewer.money.Money.launchToMain;
import static com.ps.viewer.money.Money.prefs;
import static com.ps.viewer.money.Money.tap;
import static com.ps.viewer.money.Money.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ps.viewer.R;
import com.ps.viewer.common.notifications.Notification;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.SkuState;
import com.ps.viewer.browse.Browse;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import conversionserver.ConversionServer;

/**
 * Buying the paid version from the places the app offers it, against the Play Billing stand-in
 * (no account: nothing is ever bought), and restoring purchases at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void newProcess() {
        // Resetting first means a singleton or purchases left by an earlier test cannot answer
        // this one.
        Money.newProcess();
    }

    @After
    public void endProcess() {
        // Resetting again stops this test's wrapper, added purchases and log from reaching other
        // test classes in the same JVM.
        Money.newProcess();
    }

    @Test
    public void restoreAtStartKeepsOnlyWhatTheStoreHolds() throws Exception {
        // Flags left paid (say, by a refunded purchase); the store holds nothing.
        prefs().setFreeVersion(false);
        // Both flags start out paid, so a passing test shows that the store's empty answer
        // overwrote them.
        prefs().setSubPurchased(true);
        launch();
        // The flags are read only after both queries answer; read sooner, they would still hold
        // the values set above.
        waitUntil(() -> BillingClientWrapper.instance.inAppPurchasesQueried
                && BillingClientWrapper.instance.subPurchasesQueried);
        assertTrue(BillingClientWrapper.instance.billingClient.isReady());
        // What billing writes is what every gate reads.
        assertFalse(prefs().isSubPurchased());
        assertTrue(prefs().isFreeVersion());
    }

    @Test
    public void aPurchaseInTheStoreIsRefusedByTheSignatureCheck() throws Exception {
        // Queues one in-app purchase and one subscription, which the store returns when the
        // wrapper queries each type.
        BillingClient.addTestPurchase(BillingClient.ProductType.INAPP, purchase("fullfeatures1"));
        BillingClient.addTestPurchase(BillingClient.ProductType.SUBS, purchase("sub_yearly"));
        launch();
        waitUntil(() -> BillingClientWrapper.instance.inAppPurchasesQueried
                && BillingClientWrapper.instance.subPurchasesQueried);
        // Both reach processPurchases and both fail Security.verifyPurchase (no key is shipped).
        assertEquals(2, events().stream().filter("ErrPurSigNotValid"::equals).count());
        assertFalse(events().contains("SucPurSigValid"));
        assertTrue(prefs().isFreeVersion());
        assertFalse(prefs().isSubPurchased());
        // The refused subscription leaves its SKU state unpurchased.
        assertEquals(SkuState.SKU_STATE_UNPURCHASED, BillingClientWrapper.instance.skuStates.get("sub_yearly"));
    }

    @Test
    public void buyFromTheDrawer() throws Exception {
        MainActivity main = launchToMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_buy, 0);
        assertPurchaseLaunchedAndUnpaid();
        // No client-error dialog appears, so the billing client was reachable when the drawer item
        // fired.
        assertFalse(dialogShows(main.getString(R.string.inapp_pur_clint_err)));
    }

    @Test
    public void buyForAnAddedFileOverTheFreeLimit() throws Exception {
        Browse.installDocumentsProvider();
        File big = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "big.ps");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength gives the file 11 × 1024 × 1024 = 11,534,336 bytes without writing any
            // content, which puts it over the 10 MB free limit.
            file.setLength(11L * 1024 * 1024);
        }
        MainActivity main = launchToMain();
        AllDocsFragment allDocs = (AllDocsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(AllDocsFragment.class::isInstance).findFirst().get();
        // The empty layout shows once the list has loaded, so the pick below lands on a settled
        // fragment.
        waitUntil(() -> allDocs.emptyFilesLayout.getVisibility() == View.VISIBLE);

        // Added through the system picker, as "add files" asks.
        Browse.pick(main, Browse.document("1", "big.ps", "application/postscript", big));
        // Once copied, the added file opens in the viewer as added files do.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Consuming the viewer intent here means the check after the tile tap sees only what that
        // tap starts.
        shadowOf(main).getNextStartedActivity();

        // Its tile, over the free version's 10 MB, offers the paid version instead of opening.
        View tile = tile(allDocs.allDocsStorageChanges.docGridRecycler.recyclerView, "big.ps");
        tile.performClick();
        waitUntil(() -> dialogShows(main.getString(R.string.buy_in_app_benefits)));
        // Nothing started: the tile showed the offer instead of opening the file.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        tap(main.getString(R.string.cool));
        assertPurchaseLaunchedAndUnpaid();
    }

    @Test
    public void campaignPurchaseFromANotificationLaunchesOnTheFirstTap() throws Exception {
        // A tapped campaign notification opens the main screen directly: no splash has connected
        // billing, so the purchase connects it with this screen first.
        Notification notification = new Notification().setTitle("Go paid").setContent("No ads.")
                .setType("3").setPriButtonName("purchase");
        // getSavedIntent unwraps the PendingIntent, and that intent starts MainActivity without
        // the splash.
        PendingIntent tap = NotificationUtils.createContentIntent(RuntimeEnvironment.getApplication(), notification);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(tap).getSavedIntent()).setup().get();
        // Idling lets the main screen show the campaign's dialog, whose purchase button is tapped
        // next.
        idle();
        tap(main.getString(R.string.purchase));

        assertPurchaseLaunchedAndUnpaid();
        assertFalse(dialogShows(main.getString(R.string.inapp_pur_clint_err)));
    }

    @Test
    public void buyForPrintWhenPrintIsPaid() throws Exception {
        // Port 0 leaves the choice of port to the server, and getPort reads it back for the URLs
        // below.
        ConversionServer server = ConversionServer.start(0);
        try {
            // The database record points the app at the conversion stand-in, as in the viewer's
            // own tests; the main screen reads it at start.
            File work = Files.createTempDirectory("money-print").toFile();
            System.setProperty("firebase.storage.dir", new File(work, "storage").getPath());
            String base = "http://127.0.0.1:" + server.getPort() + "/viewerng/";
            File record = new File(work, "database.json");
            // The record holds the base URL, plus a URL prefix and suffix under the same base; it
            // is written before launchToMain because the main screen reads it at start.
            Files.write(record.toPath(), ("{\"viewerUrl\":\"" + base + "\",\"ngViewerUrlPrefix\":\"" + base
                    + "viewer?output=json&url=\",\"ngViewerUrlSufix\":\"&hl=en\"}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.database.file", record.getPath());
            launchToMain();

            File ps = new File(Environment.getExternalStorageDirectory(), "page.ps");
            Files.write(ps.toPath(), "%!PS\n72 700 moveto /Helvetica findfont 24 scalefont setfont (Page) show showpage\n"
                    .getBytes(StandardCharsets.US_ASCII));
            // As FileChooserActivity.startEpsViewer opens a file.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowEpsActivity.class)
                    .setData(Uri.fromFile(ps)).putExtra("docName", ps.getName()).putExtra("filePath", ps.getPath());
            ShowEpsActivity viewer = Robolectric.buildActivity(ShowEpsActivity.class, open).setup().get();
            // waitUntil keeps the looper and its clock running until the viewer shows its print
            // control.
            waitUntil(() -> viewer.printTextView.getVisibility() == View.VISIBLE);

            // Print is a paid feature by default (remote config isPrintPaid).
            viewer.printTextView.performClick();
            idle();
            // The paid-feature dialog appears in place of printing.
            assertTrue(dialogShows(viewer.getString(R.string.paidAppFeature)));
            tap(viewer.getString(R.string.cool));
            assertPurchaseLaunchedAndUnpaid();
        } finally {
            // The properties are cleared even on failure, so later tests do not read this test's
            // record or storage path.
            server.stop();
            System.clearProperty("firebase.database.file");
            System.clearProperty("firebase.storage.dir");
        }
    }

    static Purchase purchase(String productId) throws Exception {
        // Builds a purchased item (state 1) whose token derives from the id:
        // purchase("sub_yearly") has token "token-sub_yearly". The app's signature check refuses
        // the signature string, as the test above asserts.
        return new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":1}", "bm90IGEgc2lnbmF0dXJl");
    }

    static View tile(ViewGroup list, String name) throws InterruptedException {
        // A one-slot array lets the lambda store its result, since a captured local must stay
        // effectively final.
        View[] found = {null};
        waitUntil(() -> {
            // An exact 1080×4000 layout pass runs on each poll, so the list lays out its items as
            // children; without it the loop would find none.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Tiles are matched by their docName text, and the last match wins.
                TextView text = list.getChildAt(i).findViewById(R.id.docName);
                if (text != null && name.contentEquals(text.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
