/*
 * Writes IsShowAdUtil's prefs and remoteConfig straight into its package-private fields; the two
 * setters are independent and may run in either order.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class IsShowAdUtil_MembersInjector implements MembersInjector<IsShowAdUtil> {
  public static void setPrefs(IsShowAdUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void setRemoteConfig(IsShowAdUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
