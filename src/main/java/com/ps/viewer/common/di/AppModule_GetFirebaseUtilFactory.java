/*
 * Hands out FirebaseUtil objects for injection. get() passes the stored AppModule to
 * provideFirebaseUtil, which calls the module's provider method.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.FirebaseUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetFirebaseUtilFactory implements Provider<FirebaseUtil> {
  public final AppModule module;

  public AppModule_GetFirebaseUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseUtil get() {
    return provideFirebaseUtil(module);
  }

  public static AppModule_GetFirebaseUtilFactory create(AppModule module) {
    return new AppModule_GetFirebaseUtilFactory(module);
  }

  // If AppModule.provideFirebaseUtil returns null, checkNotNullFromProvides throws
  // NullPointerException, so a null is never injected.
  public static FirebaseUtil provideFirebaseUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseUtil());
  }
}
