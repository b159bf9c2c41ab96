/*
 * Provider for the AdRequest binding: get() pulls a string from the supplied provider and passes
 * it with the module to provideAdRequest, which calls AppModule.provideAdRequest.
 */
package com.ps.viewer.common.di;

import com.google.android.gms.ads.AdRequest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAdRequestFactory implements Provider<AdRequest> {
  public final AppModule module;

  public final Provider<String> provider;

  public AppModule_GetAdRequestFactory(AppModule module, Provider<String> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdRequest get() {
    return provideAdRequest(module, provider.get());
  }

  public static AppModule_GetAdRequestFactory create(AppModule module,
      Provider<String> provider) {
    return new AppModule_GetAdRequestFactory(module, provider);
  }

  public static AdRequest provideAdRequest(AppModule instance, String md5) {
    // A null result from the module method becomes a NullPointerException here instead of reaching
    // injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideAdRequest(md5));
  }
}
