/*
 * Supplies NativeAdsUtil for injection by passing each get() call to
 * AppModule.provideNativeAdsUtil.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.NativeAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetNativeAdsUtilFactory implements Provider<NativeAdsUtil> {
  public final AppModule module;

  public AppModule_GetNativeAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NativeAdsUtil get() {
    return provideNativeAdsUtil(module);
  }

  public static AppModule_GetNativeAdsUtilFactory create(AppModule module) {
    return new AppModule_GetNativeAdsUtilFactory(module);
  }

  // A caller that already holds an AppModule can use this static form to get the value without
  // building a factory. It still throws NullPointerException if the module returns null.
  public static NativeAdsUtil provideNativeAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNativeAdsUtil());
  }
}
