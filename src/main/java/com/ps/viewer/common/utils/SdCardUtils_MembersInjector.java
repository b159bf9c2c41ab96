/*
 * Dagger injection helper that writes RemoteConfig into an SdCardUtils instance's package-private
 * field.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.RemoteConfig;

import dagger.MembersInjector;

public abstract class SdCardUtils_MembersInjector implements MembersInjector<SdCardUtils> {
    public static void injectRemoteConfig(SdCardUtils instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }
}
