/*
 * Sets the functionUtils field of OtherAppsHorGridRecycler by direct assignment, which compiles
 * only because the field is package-private in this package.
 */
package com.ps.viewer.common.Promo;

import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class OtherAppsHorGridRecycler_MembersInjector implements MembersInjector<OtherAppsHorGridRecycler> {
  public static void injectFunctionUtils(OtherAppsHorGridRecycler instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
