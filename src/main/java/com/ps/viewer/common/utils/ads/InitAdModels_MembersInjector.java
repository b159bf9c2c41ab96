/*
 * Static setters for InitAdModels' two fields; both must be set before getAdDetails, which reads
 * the saved file through prefs and parses it with gsonUtil.
 */
package com.ps.viewer.common.utils.ads;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.GSONUtil;

import dagger.MembersInjector;

public abstract class InitAdModels_MembersInjector implements MembersInjector<InitAdModels> {
  public static void injectPrefs(InitAdModels instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectGsonUtil(InitAdModels instance, GSONUtil gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }
}
