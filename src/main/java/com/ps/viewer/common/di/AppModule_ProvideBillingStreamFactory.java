/*
 * Provides BillingStream by passing get() to AppModule.provideBillingStream. It needs nothing
 * besides the module.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.finance.BillingStream;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideBillingStreamFactory implements Provider<BillingStream> {
  public final AppModule module;

  public AppModule_ProvideBillingStreamFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BillingStream get() {
    return provideBillingStream(module);
  }

  public static AppModule_ProvideBillingStreamFactory create(AppModule module) {
    return new AppModule_ProvideBillingStreamFactory(module);
  }

  // If the module returns a null BillingStream, checkNotNullFromProvides throws
  // NullPointerException.
  public static BillingStream provideBillingStream(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingStream());
  }
}
