/*
 * Provides NotificationUtils for injection. get() hands the stored AppModule to
 * provideNotificationUtils, which calls the module's own provider method.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.notifications.NotificationUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetNotificationUtilsFactory implements Provider<NotificationUtils> {
  public final AppModule module;

  public AppModule_GetNotificationUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationUtils get() {
    return provideNotificationUtils(module);
  }

  public static AppModule_GetNotificationUtilsFactory create(AppModule module) {
    return new AppModule_GetNotificationUtilsFactory(module);
  }

  public static NotificationUtils provideNotificationUtils(AppModule instance) {
    // If AppModule.provideNotificationUtils returns null, checkNotNullFromProvides throws
    // NullPointerException instead of letting the null be injected into the requesting class.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationUtils());
  }
}
