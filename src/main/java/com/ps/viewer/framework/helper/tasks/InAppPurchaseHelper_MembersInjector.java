/*
 * Static setters that put injected Prefs, Gson and FunctionUtils directly into an
 * InAppPurchaseHelper's package-private fields, one field per method, with no null check on the
 * value.
 */
package com.ps.viewer.framework.helper.tasks;

import com.google.gson.Gson;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class InAppPurchaseHelper_MembersInjector implements MembersInjector<InAppPurchaseHelper> {
  public static void injectPrefs(InAppPurchaseHelper instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectGson(InAppPurchaseHelper instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectFunctionUtils(InAppPurchaseHelper instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
