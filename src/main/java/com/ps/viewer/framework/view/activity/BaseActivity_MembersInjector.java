/*
 * Dagger-style static setters, each copying one dependency into a BaseActivity field. The class
 * sits in the same package because banAdsUtil, functionUtils, firebaseUtil, remoteConfig and
 * admobInterstitialAdsUtil have package or protected access. Each method only assigns its
 * argument, so a null passed in ends up in the field. The class is abstract and has only static
 * members, so it is never instantiated.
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

public abstract class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * The method names differ from the field names: injectBanAds sets banAdsUtil, and injectFirebase
   * sets firebaseUtil.
   */
  public static void injectBanAds(BaseActivity instance, BanAdsUtil banAdsUtil) {
    instance.banAdsUtil = banAdsUtil;
  }

  public static void injectFunctionUtils(BaseActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectFirebase(BaseActivity instance, FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }

  public static void injectAdmobInterstitial(BaseActivity instance,
      AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    instance.admobInterstitialAdsUtil = admobInterstitialAdsUtil;
  }

  public static void injectFbAds(BaseActivity instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }

  public static void injectPrefs(BaseActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(BaseActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
