/*
 * Static setters, one for each @Inject field of AppUpdateUtil, each writing the given dependency
 * straight into that field. Because they write the fields directly, those fields have to stay
 * non-private in this package. Each setter touches only its own field, so the order in which they
 * run doesn't change the result.
 */
package com.ps.viewer.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class AppUpdateUtil_MembersInjector implements MembersInjector<AppUpdateUtil> {
  public static void injectResources(AppUpdateUtil instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectContext(AppUpdateUtil instance, Context context) {
    instance.context = context;
  }

  public static void injectPrefs(AppUpdateUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(AppUpdateUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectAlternateAppUtils(AppUpdateUtil instance,
      AlternateAppUtils alternateAppUtils) {
    instance.alternateAppUtils = alternateAppUtils;
  }

  public static void injectDialogUtils(AppUpdateUtil instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }
}
