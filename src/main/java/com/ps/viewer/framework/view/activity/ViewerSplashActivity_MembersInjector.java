/*
 * Static setters that each copy one dependency into the matching field of a ViewerSplashActivity,
 * following Dagger's MembersInjector contract. Each method assigns a field directly, so that field
 * must be non-private and in this package. No value is read or checked, so a null argument is
 * stored as is. Each setter touches a different field, so their order does not matter among
 * themselves. All of them must run before the activity reads any of these fields.
 */
package com.ps.viewer.framework.view.activity;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.MembersInjector;

public abstract class ViewerSplashActivity_MembersInjector implements MembersInjector<ViewerSplashActivity> {
  /**
   * Overwrites any value already held, so calling it again replaces the earlier config.
   */
  public static void injectRemoteConfig(ViewerSplashActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAppOpenAdManager(ViewerSplashActivity instance,
      AppOpenAdManager appOpenAdManager) {
    instance.appOpenAdManager = appOpenAdManager;
  }

  public static void injectInAppPurchaseHelper(ViewerSplashActivity instance,
      InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }

  public static void injectRemoteConfigUtil(ViewerSplashActivity instance,
      RemoteConfigUtil remoteConfigUtil) {
    instance.remoteConfigUtil = remoteConfigUtil;
  }

  public static void injectAdRequest(ViewerSplashActivity instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectFunctionUtils(ViewerSplashActivity instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectAdmobInterstitialAdsUtil(ViewerSplashActivity instance,
      AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    instance.admobInterstitialAdsUtil = admobInterstitialAdsUtil;
  }

  public static void injectPrefs(ViewerSplashActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectBanAdsUtil(ViewerSplashActivity instance, BanAdsUtil banAdsUtil) {
    instance.banAdsUtil = banAdsUtil;
  }

  public static void injectFbAdsUtil(ViewerSplashActivity instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }
}
