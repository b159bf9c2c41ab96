/*
 * Supplies a Gson instance by calling AppModule.provideGson each time get() runs, and this class
 * caches nothing.
 */
package com.ps.viewer.common.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetGsonFactory implements Provider<Gson> {
  public final AppModule module;

  public AppModule_GetGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static AppModule_GetGsonFactory create(AppModule module) {
    return new AppModule_GetGsonFactory(module);
  }

  // The static form takes the module directly, so no factory object is needed, and it still
  // applies the null check.
  public static Gson provideGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
