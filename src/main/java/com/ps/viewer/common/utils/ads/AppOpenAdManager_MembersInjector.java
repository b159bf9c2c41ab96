/*
 * Dagger member-injection helpers that assign Prefs, RemoteConfig and FunctionUtils to the @Inject
 * fields of AppOpenAdManager.
 */
package com.ps.viewer.common.utils.ads;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class AppOpenAdManager_MembersInjector implements MembersInjector<AppOpenAdManager> {
  public static void injectPrefs(AppOpenAdManager instance, Prefs prefs) {
    instance.prefs2 = prefs;
  }

  public static void injectRemoteConfig(AppOpenAdManager instance, RemoteConfig remoteConfig) {
    instance.remoteConfig2 = remoteConfig;
  }

  public static void injectFunctionUtils(AppOpenAdManager instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
