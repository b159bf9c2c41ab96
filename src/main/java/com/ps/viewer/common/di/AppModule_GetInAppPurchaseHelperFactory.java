/*
 * Builds an InAppPurchaseHelper from a BillingClientWrapper and a BillingStream, both taken from
 * injected providers and passed to AppModule.provideInAppPurchaseHelper. The factory keeps the
 * module and the two providers, and each get() call pulls values from both providers before it
 * calls the module.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.BillingStream;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetInAppPurchaseHelperFactory implements Provider<InAppPurchaseHelper> {
  public final AppModule module;

  public final Provider<BillingClientWrapper> billingWrapperProvider;

  public final Provider<BillingStream> billingStreamProvider;

  public AppModule_GetInAppPurchaseHelperFactory(AppModule module,
      Provider<BillingClientWrapper> billingWrapperProvider,
      Provider<BillingStream> billingStreamProvider) {
    this.module = module;
    this.billingWrapperProvider = billingWrapperProvider;
    this.billingStreamProvider = billingStreamProvider;
  }

  @Override
  public InAppPurchaseHelper get() {
    // Each call asks both providers, the wrapper first and the stream second, because Java
    // evaluates arguments left to right. Whether repeated calls get the same objects depends on
    // how those providers are bound.
    return provideInAppPurchaseHelper(module, billingWrapperProvider.get(), billingStreamProvider.get());
  }

  public static AppModule_GetInAppPurchaseHelperFactory create(AppModule module,
      Provider<BillingClientWrapper> billingWrapperProvider,
      Provider<BillingStream> billingStreamProvider) {
    return new AppModule_GetInAppPurchaseHelperFactory(module, billingWrapperProvider, billingStreamProvider);
  }

  public static InAppPurchaseHelper provideInAppPurchaseHelper(AppModule instance,
      BillingClientWrapper billingWrapper, BillingStream billingStream) {
    // If the module returns a null helper, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppPurchaseHelper(billingWrapper, billingStream));
  }
}
