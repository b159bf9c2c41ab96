/*
 * Dagger injection helpers that write the two dependencies into a SaveFileForFuture's
 * package-private fields.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.RemoteConfig;

import dagger.MembersInjector;

public abstract class SaveFileForFuture_MembersInjector implements MembersInjector<SaveFileForFuture> {
    public static void injectFunctionUtils(SaveFileForFuture instance, FunctionUtils functionUtils) {
        instance.functionUtils = functionUtils;
    }

    public static void injectRemoteConfig(SaveFileForFuture instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }
}
