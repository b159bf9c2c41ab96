/*
 * Static setters that place each injected dependency into one of PermissionActivity's
 * package-private fields, one setter per @Inject field. BanAdsUtil is supplied twice:
 * injectBanAdsUtil writes banAdsUtil and injectBannerAdsUtil writes bannerAdsUtil. Whether both
 * get the same instance is decided by the component's binding, not by these methods.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import dagger.MembersInjector;

public abstract class PermissionActivity_MembersInjector implements MembersInjector<PermissionActivity> {
  public static void injectPrefs(PermissionActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(PermissionActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectBanAdsUtil(PermissionActivity instance, BanAdsUtil banAdsUtil) {
    instance.banAdsUtil = banAdsUtil;
  }

  public static void injectRemoteConfig(PermissionActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFbAdsUtil(PermissionActivity instance, FbAdsUtil fbAdsUtil) {
    instance.fbAdsUtil = fbAdsUtil;
  }

  /**
   * bannerAdsUtil is the field PermissionActivity uses to build and remove its banners.
   */
  public static void injectBannerAdsUtil(PermissionActivity instance, BanAdsUtil bannerAdsUtil) {
    instance.bannerAdsUtil = bannerAdsUtil;
  }
}
