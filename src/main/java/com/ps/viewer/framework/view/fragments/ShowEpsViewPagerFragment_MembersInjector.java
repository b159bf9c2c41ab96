/*
 * Static helpers that each assign one injected field of ShowEpsViewPagerFragment on a given
 * instance. They write the package-private @Inject fields directly, so they must stay in the
 * fragment's package and those fields must not become private.
 */
package com.ps.viewer.framework.view.fragments;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;

import dagger.MembersInjector;

public abstract class ShowEpsViewPagerFragment_MembersInjector implements MembersInjector<ShowEpsViewPagerFragment> {
  public static void injectFunctionUtils(ShowEpsViewPagerFragment instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectNativeAdsUtil(ShowEpsViewPagerFragment instance, NativeAdsUtil nativeAdsUtil) {
    instance.nativeAdsUtil = nativeAdsUtil;
  }

  public static void injectAdmobAdsUtil(ShowEpsViewPagerFragment instance,
      AdmobInterstitialAdsUtil admobAdsUtil) {
    instance.admobAdsUtil = admobAdsUtil;
  }

  public static void injectPrefs(ShowEpsViewPagerFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
