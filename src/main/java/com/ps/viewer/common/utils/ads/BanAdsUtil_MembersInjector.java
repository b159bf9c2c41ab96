/*
 * Static setters that each write one field of a BanAdsUtil by plain assignment, with no null
 * check, so a null argument leaves that field null.
 */
package com.ps.viewer.common.utils.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

/**
 * The request, config and prefs setters write the fields BanAdsUtil inherits from BaseAdsUtil.
 */
public abstract class BanAdsUtil_MembersInjector implements MembersInjector<BanAdsUtil> {
  public static void injectAdRequest(BanAdsUtil instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  /**
   * functionUtils gives the adaptive banner size for the main, page and splash bottom banners.
   */
  public static void injectFunctionUtils(BanAdsUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectRemoteConfig(BanAdsUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(BanAdsUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * Every AdView made by createBanner is built with this context, and the main and page banner
   * broadcasts go through it.
   */
  public static void injectContext(BanAdsUtil instance, Context context) {
    instance.context = context;
  }
}
