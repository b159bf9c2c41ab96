/*
 * Dagger MembersInjector that fills the five @Inject fields of PromoUtils from their Providers.
 * The constructor, or create, stores the providers. injectMembers takes one value from each
 * provider and assigns it through the static inject methods, in the order mPref, mFunctionalUtils,
 * firebaseUtil, remoteConfig, gsonUtil. The static methods write the package-private fields
 * directly, which compiles only because this class shares PromoUtils' package. Each can also be
 * called alone to set a single field.
 */
package com.ps.viewer.common.modals;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.GSONUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoUtils_MembersInjector implements MembersInjector<PromoUtils> {
  private final Provider<Prefs> mPrefProvider;

  private final Provider<FunctionUtils> mFunctionalUtilsProvider;

  private final Provider<FirebaseUtil> firebaseUtilProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<GSONUtil> gsonUtilProvider;

  /**
   * Providers are held unresolved; no dependency is fetched until injectMembers runs.
   */
  public PromoUtils_MembersInjector(Provider<Prefs> mPrefProvider,
      Provider<FunctionUtils> mFunctionalUtilsProvider,
      Provider<FirebaseUtil> firebaseUtilProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GSONUtil> gsonUtilProvider) {
    this.mPrefProvider = mPrefProvider;
    this.mFunctionalUtilsProvider = mFunctionalUtilsProvider;
    this.firebaseUtilProvider = firebaseUtilProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gsonUtilProvider = gsonUtilProvider;
  }

  public static MembersInjector<PromoUtils> create(Provider<Prefs> mPrefProvider,
      Provider<FunctionUtils> mFunctionalUtilsProvider,
      Provider<FirebaseUtil> firebaseUtilProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GSONUtil> gsonUtilProvider) {
    return new PromoUtils_MembersInjector(mPrefProvider, mFunctionalUtilsProvider, firebaseUtilProvider, remoteConfigProvider, gsonUtilProvider);
  }

  @Override
  public void injectMembers(PromoUtils instance) {
    // Each call takes a fresh get() from every provider, so whether instances are shared depends
    // on the bindings behind those providers.
    injectMPref(instance, mPrefProvider.get());
    injectMFunctionalUtils(instance, mFunctionalUtilsProvider.get());
    injectFirebaseUtil(instance, firebaseUtilProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectGsonUtil(instance, gsonUtilProvider.get());
  }

  /**
   * Assigns with no null check; passing null leaves the field null.
   */
  public static void injectMPref(PromoUtils instance, Prefs mPref) {
    instance.mPref = mPref;
  }

  public static void injectMFunctionalUtils(PromoUtils instance, FunctionUtils mFunctionalUtils) {
    instance.mFunctionalUtils = mFunctionalUtils;
  }

  public static void injectFirebaseUtil(PromoUtils instance, FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }

  public static void injectRemoteConfig(PromoUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectGsonUtil(PromoUtils instance, GSONUtil gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }
}
