/*
 * Supplies Android Resources for injection by calling AppModule.provideResources on every get()
 * call.
 */
package com.ps.viewer.common.di;

import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetResourcesFactory implements Provider<Resources> {
  public final AppModule module;

  public AppModule_GetResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static AppModule_GetResourcesFactory create(AppModule module) {
    return new AppModule_GetResourcesFactory(module);
  }

  // The module method takes no arguments, so whatever it needs to build Resources comes from the
  // module side. A null result throws NullPointerException.
  public static Resources provideResources(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources());
  }
}
