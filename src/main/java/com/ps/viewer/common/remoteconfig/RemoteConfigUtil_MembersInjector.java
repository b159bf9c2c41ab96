/*
 * Assigns the two injected fields of RemoteConfigUtil, one static method for each field.
 */
package com.ps.viewer.common.remoteconfig;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class RemoteConfigUtil_MembersInjector implements MembersInjector<RemoteConfigUtil> {
  public static void injectPrefs(RemoteConfigUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(RemoteConfigUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
