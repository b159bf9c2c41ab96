/*
 * Provides a String by taking another String from stringProvider, passing it to
 * AppModule.provideMd5Hash and returning the result.
 */
package com.ps.viewer.common.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_Md5Factory implements Provider<String> {
  public final AppModule module;

  public final Provider<String> stringProvider;

  public AppModule_Md5Factory(AppModule module, Provider<String> stringProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
  }

  @Override
  public String get() {
    // The input string is fetched on every call, so the module method sees the provider's current
    // value each time. A null output still throws NullPointerException.
    return provideMd5(module, stringProvider.get());
  }

  public static AppModule_Md5Factory create(AppModule module, Provider<String> stringProvider) {
    return new AppModule_Md5Factory(module, stringProvider);
  }

  public static String provideMd5(AppModule instance, String string) {
    return Preconditions.checkNotNullFromProvides(instance.provideMd5Hash(string));
  }
}
