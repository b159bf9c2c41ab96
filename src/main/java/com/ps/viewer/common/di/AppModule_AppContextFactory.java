/*
 * Provider for the Context binding; each get() call goes through provideAppContext to
 * AppModule.provideContext, which returns the module's Application.
 */
package com.ps.viewer.common.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AppContextFactory implements Provider<Context> {
  public final AppModule module;

  public AppModule_AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static Context provideAppContext(AppModule instance) {
    // Throws NullPointerException if the module was built with a null Application.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }

  public static AppModule_AppContextFactory create(AppModule module) {
    return new AppModule_AppContextFactory(module);
  }
}
