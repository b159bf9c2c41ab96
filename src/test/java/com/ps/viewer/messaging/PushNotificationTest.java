package com.ps.viewer.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.notifications.Notification;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.common.notifications.service.ViewerMessageListenerService;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.internalstorage.FileChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Push messages: the notification a data message posts, the campaign dialog MainActivity shows
 * for the tapped notification, the topic subscription at start and the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A tapped notification can start the app's process at MainActivity, before anything connects
     * billing; the wrapper is a process-wide singleton that an earlier test may have connected.
     */
    @Before
    public void freshProcess() {
        BillingClientWrapper.instance = null;
    }

    @Test
    public void dataMessagePostsNotificationThatOpensMainActivity() {
        Intent tap = deliver(message("2", "New: PNG pages", "featureClassName", "MyPngActivity"));

        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Notification notification = (Notification) tap.getSerializableExtra("notification");
        assertEquals("New: PNG pages", notification.getTitle());
        assertEquals("MyPngActivity", notification.getFeatureClassName());
    }

    @Test
    public void campaignDialogRoutesItsButtonByType() {
        // 1: another app's store page.
        MainActivity activity = open(deliver(message("1", "Try our app", "otherAppPackageName", "com.other.app")));
        assertEquals("Try our app", text(campaignDialog(), R.id.txt_title));
        assertEquals("http://play.google.com/store/apps/details?id=com.other.app", clickPrimary(activity).getDataString());

        // 2: a feature newer than this version asks for the update; otherwise the feature opens.
        activity = open(deliver(message("2", "PNG pages", "featureAddedInVer", "26")));
        assertEquals(app.getString(R.string.needUpdateApp), text(campaignDialog(), R.id.txt_title));
        assertEquals("http://play.google.com/store/apps/details?id=com.ps.viewer", clickPrimary(activity).getDataString());
        activity = open(deliver(message("2", "Add files", "featureClassName", "FileChooserActivity")));
        assertEquals(FileChooserActivity.class.getName(), clickPrimary(activity).getComponent().getClassName());
        activity = open(deliver(message("2", "PNG pages", "featureClassName", "MyPngActivity")));
        assertEquals(MyPngsActivity.class.getName(), clickPrimary(activity).getComponent().getClassName());

        // 3: the purchase flow starts (the store stand-in answers it without a purchase).
        activity = open(deliver(message("3", "Go ad free", "priButtonName", "purchase")));
        Dialog campaign = campaignDialog();
        assertNull(clickPrimary(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!campaign.isShowing());
        assertEquals(Boolean.FALSE, BillingClientWrapper.instance.billingStream.purchaseFlowResult.getValue());

        // Any other type only closes.
        activity = open(deliver(message("4", "Hello", "content", "Just news")));
        campaign = campaignDialog();
        assertNull(clickPrimary(activity));
        assertTrue(!campaign.isShowing());
    }

    @Test
    public void mainActivitySubscribesToTopicAndNewTokenIsStored() {
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(log -> log.msg.equals("subscribeToTopic: Promotions")));

        Robolectric.buildService(ViewerMessageListenerService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", ViewerApplication.getInstance().getPrefs().getPrefString("notificationToken", ""));
    }

    /** A data message as FCM hands it over: sender, then string data. */
    private static Bundle message(String type, String title, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/Promotions");
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Delivers the message to the service and returns the intent that tapping the posted
     * notification sends (its PendingIntent must be immutable, on a channel that exists).
     */
    private Intent deliver(Bundle message) {
        Robolectric.buildService(ViewerMessageListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        android.app.Notification posted = shadowOf(manager).getNotification(12345);
        assertNotNull(posted);
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        PendingIntent tap = posted.contentIntent;
        assertTrue((shadowOf(tap).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        assertTrue(shadowOf(tap).isActivityIntent());
        return shadowOf(tap).getSavedIntent();
    }

    private static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drop what the start itself opened.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Taps the campaign dialog's primary button; the activity it starts, if any. */
    private static Intent clickPrimary(MainActivity activity) {
        campaignDialog().findViewById(R.id.btn_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The latest dialog shown with the campaign layout. */
    private static Dialog campaignDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_primary) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
