/*
 * Static field-injection helpers for DatabaseRefUtil: each assigns one dependency directly to the
 * package-private field of the given instance, so this class has to stay in the same package.
 * DatabaseRefUtil reads these fields right after its injection call.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class DatabaseRefUtil_MembersInjector
        implements MembersInjector<DatabaseRefUtil> {

  public static void injectPrefs(DatabaseRefUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectAlternateAppUtils(
      DatabaseRefUtil instance, AlternateAppUtils alternateAppUtils) {
    instance.alternateAppUtils = alternateAppUtils;
  }

  public static void injectFunctionUtils(
      DatabaseRefUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectFirebaseUtil(
      DatabaseRefUtil instance, FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }
}
