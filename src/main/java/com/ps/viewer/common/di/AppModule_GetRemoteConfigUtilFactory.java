/*
 * Provides RemoteConfigUtil for injection by calling AppModule.provideRemoteConfigUtil on the
 * stored module each time get() runs.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetRemoteConfigUtilFactory implements Provider<RemoteConfigUtil> {
  public final AppModule module;

  public AppModule_GetRemoteConfigUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigUtil get() {
    return provideRemoteConfigUtil(module);
  }

  // Does the same as the public constructor. It only stores the module, so creating the factory
  // runs no module code at all.
  public static AppModule_GetRemoteConfigUtilFactory create(AppModule module) {
    return new AppModule_GetRemoteConfigUtilFactory(module);
  }

  public static RemoteConfigUtil provideRemoteConfigUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigUtil());
  }
}
