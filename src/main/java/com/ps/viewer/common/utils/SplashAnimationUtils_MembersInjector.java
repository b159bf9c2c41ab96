/*
 * Static setters that store the remote config, the function utilities and the preferences into the
 * package-private injected fields of SplashAnimationUtils. Each one is a plain field assignment
 * with no checks. They can reach those fields because they sit in the same package.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class SplashAnimationUtils_MembersInjector implements MembersInjector<SplashAnimationUtils> {
  public static void injectRemoteConfig(SplashAnimationUtils instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFunctionUtils(SplashAnimationUtils instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectPrefs(SplashAnimationUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

}
