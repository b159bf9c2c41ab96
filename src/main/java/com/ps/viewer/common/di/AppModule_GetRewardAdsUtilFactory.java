/*
 * Provides RewardAdsUtil by forwarding each get() call to AppModule.provideRewardAdsUtil through
 * the static helper of the same name.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.RewardAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetRewardAdsUtilFactory implements Provider<RewardAdsUtil> {
  public final AppModule module;

  public AppModule_GetRewardAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  // No result is cached here, so repeated calls return whatever the module hands back each time it
  // is asked.
  @Override
  public RewardAdsUtil get() {
    return provideRewardAdsUtil(module);
  }

  public static AppModule_GetRewardAdsUtilFactory create(AppModule module) {
    return new AppModule_GetRewardAdsUtilFactory(module);
  }

  public static RewardAdsUtil provideRewardAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardAdsUtil());
  }
}
