/*
 * Static setters for the four injected BaseAdsUtil fields, each a plain assignment.
 */
package com.ps.viewer.common.utils.ads;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class BaseAdsUtil_MembersInjector implements MembersInjector<BaseAdsUtil> {
  public static void injectAdRequest(BaseAdsUtil instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectPrefs(BaseAdsUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(BaseAdsUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * This must be set before loadAdDetails runs, since every ad unit id lookup reads through
   * initAdModels.
   */
  public static void injectInitAdModels(BaseAdsUtil instance, InitAdModels initAdModels) {
    instance.initAdModels = initAdModels;
  }
}
