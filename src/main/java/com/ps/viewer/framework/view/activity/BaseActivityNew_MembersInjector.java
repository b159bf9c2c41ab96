/*
 * Dagger member-injection helpers for BaseActivityNew, one static method for each of the seven
 * injected fields. Each method writes the given object straight into the matching public field,
 * with no null check or copy. onCreate calls the app component's inject before it uses any of
 * these fields, and that call sets them through this path. The class is abstract and has only
 * static methods, so it is used only through those calls.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.MembersInjector;

public abstract class BaseActivityNew_MembersInjector implements MembersInjector<BaseActivityNew> {
  public static void injectRemoteConfig(BaseActivityNew instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(BaseActivityNew instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFbAdsUtil(BaseActivityNew instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }

  public static void injectFirebaseUtil(BaseActivityNew instance, FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }

  public static void injectFunctionUtils(BaseActivityNew instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectAdmobInterstitialAdsUtil(BaseActivityNew instance,
      AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    instance.admobInterstitialAdsUtil = admobInterstitialAdsUtil;
  }

  public static void injectBanAdsUtil(BaseActivityNew instance, BanAdsUtil banAdsUtil) {
    instance.banAdsUtil = banAdsUtil;
  }
}
