/*
 * Assigns the injected Resources and FunctionUtils directly to the package-private fields of
 * FbAdsUtil. Its constructor reads functionUtils right after the injection call.
 */
package com.ps.viewer.common.utils;

import android.content.res.Resources;

import dagger.MembersInjector;

public abstract class FbAdsUtil_MembersInjector implements MembersInjector<FbAdsUtil> {

  public static void injectResources(FbAdsUtil instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectFunctionUtils(
      FbAdsUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
