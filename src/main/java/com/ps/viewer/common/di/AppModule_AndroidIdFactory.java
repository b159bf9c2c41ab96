/*
 * Hands out the android_id string: each get() asks the Context provider for a Context and passes
 * it with the module to AppModule.provideAndroidId.
 */
package com.ps.viewer.common.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AndroidIdFactory implements Provider<String> {
  public final AppModule module;

  public final Provider<Context> provider;

  public AppModule_AndroidIdFactory(AppModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideAndroidId(module, provider.get());
  }

  public static String provideAndroidId(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if provideAndroidId returns null,
    // instead of passing null on to whatever asked for the string.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidId(context));
  }

  public static AppModule_AndroidIdFactory create(
      AppModule module, Provider<Context> provider) {
    return new AppModule_AndroidIdFactory(module, provider);
  }
}
