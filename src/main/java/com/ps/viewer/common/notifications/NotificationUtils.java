/*
 * Turns incoming push data into Notification objects and shows them as campaign dialogs.
 * parseBundle reads Intent extras and parseMap reads a key-value map, and both fill the same
 * defaults for missing keys. handleIntent tries the extras first, falls back to a serialized
 * Notification extra, then passes a result that has a title to CampaignUtils.show. The static
 * helpers prepare a NotificationManager with the target channel and the PendingIntent that reopens
 * MainActivity with the notification, and subscribeToTopic registers for a Firebase Messaging
 * topic.
 */
package com.ps.viewer.common.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.MainActivity;

import java.util.Map;

import javax.inject.Inject;

import unnamed.Api26Marker;
import unnamed.NotificationChannelFactory;

public class NotificationUtils {
    public static String logTag = "NotificationUtils";
    @Inject
    CampaignUtils campaignUtils;
    @Inject
    Prefs prefs;
    @Inject
    Resources resources;

    public NotificationUtils() {
        ViewerApplication.getAppComponent().injectNotificationUtils(this);
    }

    public static NotificationManager getNotificationManager(Context context, Notification notification) {
        // the channel the notification is posted on, falling back to the default channel
        String channelId = context.getString(R.string.default_notification_channel_id);
        if (!TextUtils.isEmpty(notification.getChannelId())) {
            channelId = notification.getChannelId();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older releases the manager is returned
        // unchanged. The chosen id is used as both the channel id and its visible name, and
        // creating a channel whose id already exists does not fail, so this can run for every
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Marker.mark();
            notificationManager.createNotificationChannel(NotificationChannelFactory.create(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return notificationManager;
    }

    /**
     * Opens MainActivity with CLEAR_TOP, which closes any activities above an existing
     * MainActivity instance. The whole Notification is carried as a Serializable extra under the
     * key that handleIntent reads back.
     */
    public static PendingIntent createContentIntent(Context context, Notification notification) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", notification);
        // The request code is always 0, so all notifications share one PendingIntent, and the
        // latest one replaces its extras.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Completion listener for subscribeToTopic; it runs once the subscribe task has finished.
     */
    public static void onSubscribeComplete(Task task) {
        Log.d(logTag, "successful");
    }

    /**
     * A missing title or content becomes an empty string, and a missing category becomes
     * Promotions. Button names default to the localized ok and cancel, type to "4", tutorialIndex
     * to "1" and featureAddedInVer to "0", while imageUrl, otherAppPackageName and
     * featureClassName stay null. For example, a bundle with only a title gives a type 4
     * notification whose ok button just closes the dialog.
     */
    public Notification parseBundle(Bundle bundle) {
        String title = bundle.getString("title") != null ? bundle.getString("title") : "";
        String content = bundle.getString("content") != null ? bundle.getString("content") : "";
        String category = bundle.getString("category") != null ? bundle.getString("category") : "Promotions";
        String imageUrl = bundle.getString("imageUrl");
        String otherAppPackageName = bundle.getString("otherAppPackageName");
        String otherAppName = bundle.getString("otherAppName", "");
        String featureClassName = bundle.getString("featureClassName");
        String priButtonName = bundle.getString("priButtonName", resources.getString(R.string.ok));
        String secButtonName = bundle.getString("secButtonName", resources.getString(R.string.cancel));
        String type = bundle.getString("type", "4");
        String tutorialName = bundle.getString("tutorialName", "");
        String tutorialIndex = bundle.getString("tutorialIndex", "1");
        String featureAddedInVer = bundle.getString("featureAddedInVer", "0");
        String channelId = bundle.getString("channelId", resources.getString(R.string.default_notification_channel_id));
        LogUtil.d(logTag, "values:");
        return new Notification().setTitle(title).setContent(content).setCategory(category).setImageUrl(imageUrl).setFeatureClassName(featureClassName).setOtherAppPackageName(otherAppPackageName).setType(type).setSecButtonName(secButtonName).setPriButtonName(priButtonName).setTutorialIndex(tutorialIndex).setTutorialName(tutorialName).setOtherAppName(otherAppName).setFeatureAddedInVer(featureAddedInVer).setChannelId(channelId);
    }

    /**
     * Uses the same keys and defaults as parseBundle, except that a missing otherAppName stays
     * null here rather than becoming empty. Values under these keys must be Strings, because each
     * one is cast.
     */
    public Notification parseMap(Map map) {
        String title = (String) (map.get("title") != null ? map.get("title") : "");
        String content = (String) (map.get("content") != null ? map.get("content") : "");
        String category = (String) (map.get("category") != null ? map.get("category") : "Promotions");
        String imageUrl = (String) map.get("imageUrl");
        String otherAppPackageName = (String) map.get("otherAppPackageName");
        String otherAppName = (String) map.get("otherAppName");
        String priButtonName = (String) (map.get("priButtonName") != null ? map.get("priButtonName") : resources.getString(R.string.ok));
        String secButtonName = (String) (map.get("secButtonName") != null ? map.get("secButtonName") : resources.getString(R.string.cancel));
        String type = (String) (map.get("type") != null ? map.get("type") : "4");
        String featureClassName = (String) map.get("featureClassName");
        String tutorialName = (String) (map.get("tutorialName") != null ? map.get("tutorialName") : "");
        String tutorialIndex = (String) (map.get("tutorialIndex") != null ? map.get("tutorialIndex") : "1");
        String featureAddedInVer = (String) (map.get("featureAddedInVer") != null ? map.get("featureAddedInVer") : "0");
        String channelId;
        if (map.get("channelId") != null) {
            channelId = (String) map.get("channelId");
        } else {
            channelId = resources.getString(R.string.default_notification_channel_id);
        }
        return new Notification().setTitle(title).setContent(content).setCategory(category).setImageUrl(imageUrl).setFeatureClassName(featureClassName).setOtherAppPackageName(otherAppPackageName).setType(type).setSecButtonName(secButtonName).setPriButtonName(priButtonName).setTutorialIndex(tutorialIndex).setTutorialName(tutorialName).setOtherAppName(otherAppName).setFeatureAddedInVer(featureAddedInVer).setChannelId(channelId);
    }

    /**
     * parseBundle always returns a Notification, so the fallback depends on the title being empty.
     * When the extras have no title key, as when createContentIntent stored the whole object, the
     * Serializable extra under "notification" is used instead. Nothing is shown if neither source
     * gives a title.
     */
    public void handleIntent(BaseActivity baseActivity, Intent intent, InAppPurchaseHelper inAppPurchaseHelper) {
        if (intent == null || intent.getExtras() == null) {
            LogUtil.d(logTag, "return");
            return;
        }
        Notification notification = parseBundle(intent.getExtras());
        if (notification == null || TextUtils.isEmpty(notification.getTitle())) {
            notification = (Notification) intent.getSerializableExtra("notification");
        }
        if (notification == null || TextUtils.isEmpty(notification.getTitle())) {
            LogUtil.d(logTag, "return");
        } else {
            campaignUtils.show(baseActivity, notification, inAppPurchaseHelper);
        }
    }

    public void subscribeToTopic(String topic) {
        // Subscribing is asynchronous; this returns at once, and the listener runs after the task
        // completes.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> onSubscribeComplete(task));
    }
}
