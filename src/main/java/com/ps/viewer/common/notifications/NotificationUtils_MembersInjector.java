/*
 * Static helpers that write injected dependencies straight into the package-private fields of a
 * NotificationUtils instance, one field per method. They do no null checks, and they can be called
 * in any order because each touches only its own field.
 */
package com.ps.viewer.common.notifications;

import android.content.res.Resources;

import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class NotificationUtils_MembersInjector implements MembersInjector<NotificationUtils> {
    public static void injectPrefs(NotificationUtils notificationUtils, Prefs prefs) {
        notificationUtils.prefs = prefs;
    }

    public static void injectResources(NotificationUtils notificationUtils, Resources resources) {
        notificationUtils.resources = resources;
    }

    public static void injectCampaignUtils(NotificationUtils notificationUtils, CampaignUtils campaignUtils) {
        notificationUtils.campaignUtils = campaignUtils;
    }
}
