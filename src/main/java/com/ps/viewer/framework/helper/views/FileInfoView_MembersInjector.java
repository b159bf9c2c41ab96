/*
 * Fills FileInfoView's FunctionUtils, Prefs, AdRequest and RemoteConfig dependencies. The setters
 * are independent of each other, so any order works, and none of them checks its argument for
 * null.
 */
package com.ps.viewer.framework.helper.views;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

/**
 * Each static method writes one FileInfoView field directly, so those fields must stay
 * non-private.
 */
public abstract class FileInfoView_MembersInjector implements MembersInjector<FileInfoView> {
  /**
   * functionUtils is the field bind depends on: the delete button's confirmation dialog is shown
   * through it.
   */
  public static void injectFunctionUtils(FileInfoView instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectPrefs(FileInfoView instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectAdRequest(FileInfoView instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectRemoteConfig(FileInfoView instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
