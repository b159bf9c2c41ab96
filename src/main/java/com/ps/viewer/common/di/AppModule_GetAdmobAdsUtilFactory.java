package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the BanAdsUtil binding through provideBanAdsUtil, even though the class and method
 * names say AdmobAdsUtil.
 */
public final class AppModule_GetAdmobAdsUtilFactory implements Provider<BanAdsUtil> {
  public final AppModule module;

  public AppModule_GetAdmobAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BanAdsUtil get() {
    return provideAdmobAdsUtil(module);
  }

  public static AppModule_GetAdmobAdsUtilFactory create(AppModule module) {
    return new AppModule_GetAdmobAdsUtilFactory(module);
  }

  public static BanAdsUtil provideAdmobAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBanAdsUtil());
  }
}
