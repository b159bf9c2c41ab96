package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.AdUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetAdsUtilFactory implements Factory<AdUtils> {
  public final AppModule module;

  public AppModule_GetAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AdUtils get() {
    return provideAdsUtil(module);
  }

  public static AppModule_GetAdsUtilFactory create(AppModule module) {
    return new AppModule_GetAdsUtilFactory(module);
  }

  /**
   * Each get() asks the module again through here, and the module's result is passed through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AdUtils provideAdsUtil(AppModule instance) {
    AdUtils utils = instance.getAdsUtil();
    Preconditions.checkNotNullFromProvides(utils);
    return utils;
  }
}
