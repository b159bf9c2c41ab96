/*
 * Provides SdCardUtils by passing every get() call to AppModule.provideSdCardUtils, using the
 * module stored at construction.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.SdCardUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetSdCardUtilsFactory implements Provider<SdCardUtils> {
  public final AppModule module;

  public AppModule_GetSdCardUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SdCardUtils get() {
    return provideSdCardUtils(module);
  }

  public static AppModule_GetSdCardUtilsFactory create(AppModule module) {
    return new AppModule_GetSdCardUtilsFactory(module);
  }

  // The static form takes the module directly, so a caller holding an AppModule can get the value
  // without a factory. Nulls still fail.
  public static SdCardUtils provideSdCardUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdCardUtils());
  }
}
