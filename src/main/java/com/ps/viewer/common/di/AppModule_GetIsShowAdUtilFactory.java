/*
 * Provides IsShowAdUtil by asking the stored AppModule for one through provideIsShowAdUtil
 * whenever get() is called.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.IsShowAdUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetIsShowAdUtilFactory implements Provider<IsShowAdUtil> {
  // The module is fixed at construction and used by every get() call. The factory holds no other
  // state and caches no result.
  public final AppModule module;

  public AppModule_GetIsShowAdUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IsShowAdUtil get() {
    return provideIsShowAdUtil(module);
  }

  public static AppModule_GetIsShowAdUtilFactory create(AppModule module) {
    return new AppModule_GetIsShowAdUtilFactory(module);
  }

  public static IsShowAdUtil provideIsShowAdUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIsShowAdUtil());
  }
}
