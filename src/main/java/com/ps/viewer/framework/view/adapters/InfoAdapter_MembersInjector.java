/*
 * Static setter that stores a RemoteConfig into an InfoAdapter's package-visible field, following
 * Dagger's MembersInjector contract.
 */
package com.ps.viewer.framework.view.adapters;

import com.ps.viewer.common.app.RemoteConfig;

import dagger.MembersInjector;

public abstract class InfoAdapter_MembersInjector implements MembersInjector<InfoAdapter> {
  public static void injectRemoteConfig(InfoAdapter instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
