/*
 * Supplies StorageChangesUtil for injection by forwarding get() to
 * AppModule.provideStorageChangesUtil through the static helper.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.storagechanges.StorageChangesUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetStorageChangesUtilFactory implements Provider<StorageChangesUtil> {
  public final AppModule module;

  public AppModule_GetStorageChangesUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StorageChangesUtil get() {
    return provideStorageChangesUtil(module);
  }

  public static AppModule_GetStorageChangesUtilFactory create(AppModule module) {
    return new AppModule_GetStorageChangesUtilFactory(module);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null, so a missing
  // StorageChangesUtil fails where it is injected instead of later.
  public static StorageChangesUtil provideStorageChangesUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageChangesUtil());
  }
}
