/*
 * Supplies RemoteConfig by forwarding each get() call to AppModule.provideRemoteConfig through the
 * static provideRemoteConfig helper.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.app.RemoteConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetRemoteConfigFactory implements Provider<RemoteConfig> {
  public final AppModule module;

  public AppModule_GetRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(module);
  }

  public static AppModule_GetRemoteConfigFactory create(AppModule module) {
    return new AppModule_GetRemoteConfigFactory(module);
  }

  // The module method's result is null-checked, so a null return raises NullPointerException and
  // never reaches the class being injected.
  public static RemoteConfig provideRemoteConfig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig());
  }
}
