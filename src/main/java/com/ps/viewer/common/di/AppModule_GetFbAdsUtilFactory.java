/*
 * Provider for FbAdsUtil that stores only the module; create is a static shortcut for the
 * constructor.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.FbAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetFbAdsUtilFactory implements Provider<FbAdsUtil> {
  public final AppModule module;

  public AppModule_GetFbAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FbAdsUtil get() {
    // Delegates to the static method, which calls provideFbAdsUtil on the module and checks that
    // the result is not null.
    return provideFbAdsUtil(module);
  }

  public static AppModule_GetFbAdsUtilFactory create(AppModule module) {
    return new AppModule_GetFbAdsUtilFactory(module);
  }

  public static FbAdsUtil provideFbAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFbAdsUtil());
  }
}
