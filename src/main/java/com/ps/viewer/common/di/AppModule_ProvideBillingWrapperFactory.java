/*
 * Builds a BillingClientWrapper from a BillingStream. Each get() call takes the stream from
 * billingStreamProvider, hands it to AppModule.provideBillingClientWrapper and null-checks the
 * result.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.BillingStream;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideBillingWrapperFactory implements Provider<BillingClientWrapper> {
  public final AppModule module;

  public final Provider<BillingStream> billingStreamProvider;

  public AppModule_ProvideBillingWrapperFactory(AppModule module,
      Provider<BillingStream> billingStreamProvider) {
    this.module = module;
    this.billingStreamProvider = billingStreamProvider;
  }

  @Override
  public BillingClientWrapper get() {
    // The stream is fetched on each call. Whether this wrapper and other users of BillingStream
    // get the same object depends on how billingStreamProvider is bound, not on this factory.
    return provideBillingWrapper(module, billingStreamProvider.get());
  }

  public static AppModule_ProvideBillingWrapperFactory create(AppModule module,
      Provider<BillingStream> billingStreamProvider) {
    return new AppModule_ProvideBillingWrapperFactory(module, billingStreamProvider);
  }

  public static BillingClientWrapper provideBillingWrapper(AppModule instance,
      BillingStream billingStream) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingClientWrapper(billingStream));
  }
}
