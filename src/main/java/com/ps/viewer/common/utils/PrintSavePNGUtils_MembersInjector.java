/*
 * Dagger members-injection setters for PrintSavePNGUtils: each static method writes one dependency
 * into the matching field of the given instance. Being in the same package lets them assign
 * package-private fields such as prefs, remoteConfig and dialogUtils directly. The setters do no
 * null checks and do not depend on one another, so they can run in any order, and a repeat call
 * simply replaces the field.
 */
package com.ps.viewer.common.utils;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class PrintSavePNGUtils_MembersInjector implements MembersInjector<PrintSavePNGUtils> {

  public static void injectAdRequest(PrintSavePNGUtils instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectAdmobInterstitialAdsUtil(PrintSavePNGUtils instance,
      AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    instance.admobInterstitialAdsUtil = admobInterstitialAdsUtil;
  }

  public static void injectRemoteConfig(PrintSavePNGUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(PrintSavePNGUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(PrintSavePNGUtils instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectFbAdsUtil(PrintSavePNGUtils instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }

  public static void injectDialogUtils(PrintSavePNGUtils instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }
}
