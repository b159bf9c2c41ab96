/*
 * Provider for AlternateAppUtils that keeps the module and forwards every get() to
 * AppModule.provideAlternateAppUtils through the static helper.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.AlternateAppUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAlternateAppUtilsFactory implements Provider<AlternateAppUtils> {
  public final AppModule module;

  public AppModule_GetAlternateAppUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlternateAppUtils get() {
    return provideAlternateAppUtils(module);
  }

  public static AppModule_GetAlternateAppUtilsFactory create(AppModule module) {
    return new AppModule_GetAlternateAppUtilsFactory(module);
  }

  public static AlternateAppUtils provideAlternateAppUtils(AppModule instance) {
    // The static form lets callers build the object from a module without a provider instance; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAlternateAppUtils());
  }
}
