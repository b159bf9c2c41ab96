/*
 * Provider that builds AdmobInterstitialAdsUtil through AppModule; create and the constructor both
 * just store the module.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAdmobInterstitialAdsUtilFactory implements
    Provider<AdmobInterstitialAdsUtil> {
  public final AppModule module;

  public AppModule_GetAdmobInterstitialAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AdmobInterstitialAdsUtil get() {
    // No caching happens in this class: every get() reaches provideAdmobInterstitialAdsUtil, which
    // constructs a new object each time.
    return provideAdmobInterstitialAdsUtil(module);
  }

  public static AppModule_GetAdmobInterstitialAdsUtilFactory create(AppModule module) {
    return new AppModule_GetAdmobInterstitialAdsUtilFactory(module);
  }

  public static AdmobInterstitialAdsUtil provideAdmobInterstitialAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdmobInterstitialAdsUtil());
  }
}
