/*
 * Supplies InitAdModels for injection, forwarding every get() call to
 * AppModule.provideInitAdModels through the static provideInitAdModels helper.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.ads.InitAdModels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetInitAdModelsFactory implements Provider<InitAdModels> {
  public final AppModule module;

  public AppModule_GetInitAdModelsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InitAdModels get() {
    return provideInitAdModels(module);
  }

  public static AppModule_GetInitAdModelsFactory create(AppModule module) {
    return new AppModule_GetInitAdModelsFactory(module);
  }

  // The module's return value goes through checkNotNullFromProvides, so a null there shows up as a
  // NullPointerException when this binding is requested.
  public static InitAdModels provideInitAdModels(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInitAdModels());
  }
}
