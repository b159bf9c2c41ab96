/*
 * Supplies AppOpenAdManager by calling AppModule.provideAppOpenAdManager each time get() runs,
 * through the static provideAppOpenAdManager helper.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.AppOpenAdManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideAppOpenAdManagerFactory implements Provider<AppOpenAdManager> {
  public final AppModule module;

  public AppModule_ProvideAppOpenAdManagerFactory(AppModule module) {
    this.module = module;
  }

  // This factory stores nothing but the module, so whether callers share one manager is decided
  // outside it.
  @Override
  public AppOpenAdManager get() {
    return provideAppOpenAdManager(module);
  }

  public static AppModule_ProvideAppOpenAdManagerFactory create(AppModule module) {
    return new AppModule_ProvideAppOpenAdManagerFactory(module);
  }

  public static AppOpenAdManager provideAppOpenAdManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppOpenAdManager());
  }
}
