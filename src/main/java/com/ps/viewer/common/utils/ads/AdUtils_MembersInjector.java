/*
 * Dagger member-injection helpers for AdUtils, one static method for each injected field. Each
 * method writes the given object straight into the matching public field, with no null check or
 * copy. That direct write is why those fields are public. The class is abstract and has only
 * static methods, so it is used only through those calls.
 */
package com.ps.viewer.common.utils.ads;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class AdUtils_MembersInjector implements MembersInjector<AdUtils> {
  public static void injectAdRequest(AdUtils instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectRemoteConfig(AdUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(AdUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(AdUtils instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectBanAdsUtil(AdUtils instance, BanAdsUtil banAdsUtil) {
    instance.banAdsUtil = banAdsUtil;
  }

  public static void injectNativeAdsUtil(AdUtils instance, NativeAdsUtil nativeAdsUtil) {
    instance.nativeAdsUtil = nativeAdsUtil;
  }
}
