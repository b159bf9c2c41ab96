/*
 * Static setters that each assign one injected field of an AdmobInterstitialAdsUtil by plain
 * assignment.
 */
package com.ps.viewer.common.utils.ads;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FbAdsUtil;

import dagger.MembersInjector;

/**
 * injectPrefs writes the prefs field AdmobInterstitialAdsUtil inherits from BaseAdsUtil.
 */
public abstract class AdmobInterstitialAdsUtil_MembersInjector
    implements MembersInjector<AdmobInterstitialAdsUtil> {
  public static void injectPrefs(AdmobInterstitialAdsUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * showAd relies on this field when the tag has no loaded AdMob ad, so it must be set before any
   * showAd call.
   */
  public static void injectFbAdsUtil(AdmobInterstitialAdsUtil instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }
}
