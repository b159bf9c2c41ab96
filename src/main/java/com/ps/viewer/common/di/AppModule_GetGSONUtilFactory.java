/*
 * Provides GSONUtil by calling the module method provideGSONUtil, even though the static helper
 * here is spelled provideGsonUtil.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.GSONUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetGSONUtilFactory implements Provider<GSONUtil> {
  public final AppModule module;

  public AppModule_GetGSONUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GSONUtil get() {
    return provideGsonUtil(module);
  }

  public static AppModule_GetGSONUtilFactory create(AppModule module) {
    return new AppModule_GetGSONUtilFactory(module);
  }

  // If the module returns null, the null check throws NullPointerException when the value is
  // requested.
  public static GSONUtil provideGsonUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGSONUtil());
  }
}
