/*
 * Static setters, as Dagger generates them, each assign one injected dependency to a
 * package-private field of StorageChangesUtil; sharing its package is what lets them reach those
 * fields.
 */
package com.ps.viewer.storagechanges;

import com.google.gson.Gson;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class StorageChangesUtil_MembersInjector implements MembersInjector<StorageChangesUtil> {
  public static void injectGson(StorageChangesUtil instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPrefs(StorageChangesUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(StorageChangesUtil instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
