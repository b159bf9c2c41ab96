/*
 * Static setters, one for each @Inject field of FileChooserActivity. Each writes the given
 * dependency directly into that package-private field of the instance, which is why they share its
 * package.
 */
package com.ps.viewer.internalstorage;

import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;

import dagger.MembersInjector;

public abstract class FileChooserActivity_MembersInjector implements MembersInjector<FileChooserActivity> {
  public static void injectFunctionUtils(FileChooserActivity instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectShowAdUtil(FileChooserActivity instance, IsShowAdUtil showAdUtil) {
    instance.showAdUtil = showAdUtil;
  }

  public static void injectAdsUtil(FileChooserActivity instance,
      AdmobInterstitialAdsUtil adsUtil) {
    instance.adsUtil = adsUtil;
  }
}
