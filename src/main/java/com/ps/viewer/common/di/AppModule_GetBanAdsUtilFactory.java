/*
 * Provider that asks AppModule.provideBanAdsUtil for a BanAdsUtil again on every get, with no
 * caching of its own.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetBanAdsUtilFactory implements Provider<BanAdsUtil> {
  public final AppModule module;

  public AppModule_GetBanAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BanAdsUtil get() {
    return provideBanAdsUtil(module);
  }

  public static AppModule_GetBanAdsUtilFactory create(AppModule module) {
    return new AppModule_GetBanAdsUtilFactory(module);
  }

  public static BanAdsUtil provideBanAdsUtil(AppModule instance) {
    // A null from the module throws a NullPointerException here instead of reaching an injected
    // field.
    return Preconditions.checkNotNullFromProvides(instance.provideBanAdsUtil());
  }
}
