/*
 * Dagger member injector for ViewerMessageListenerService: each static method writes one
 * package-private @Inject field, notificationUtils or prefs, which is why it shares the service's
 * package.
 */
package com.ps.viewer.common.notifications.service;

import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class ViewerMessageListenerService_MembersInjector implements MembersInjector<ViewerMessageListenerService> {
  public static void injectNotificationUtils(ViewerMessageListenerService instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectPrefs(ViewerMessageListenerService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
