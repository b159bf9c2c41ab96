/*
 * Builds Prefs from an Android Context. get() first gets the Context from contextProvider, then
 * passes it to AppModule.providePrefs and null-checks the result.
 */
package com.ps.viewer.common.di;

import android.content.Context;

import com.ps.viewer.common.prefs.Prefs;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetPrefsFactory implements Provider<Prefs> {
  public final AppModule module;

  // The Context is looked up once per get() call, not at construction, so building the factory
  // never touches the Context binding. Whether the same Context comes back each time depends on
  // how that provider is bound.
  public final Provider<Context> contextProvider;

  public AppModule_GetPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    return providePrefs(module, contextProvider.get());
  }

  public static AppModule_GetPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetPrefsFactory(module, contextProvider);
  }

  public static Prefs providePrefs(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePrefs(context));
  }
}
