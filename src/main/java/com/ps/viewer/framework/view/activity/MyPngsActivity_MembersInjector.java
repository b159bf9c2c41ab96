/*
 * Static setters that put the injected IsShowAdUtil and Prefs into MyPngsActivity's
 * package-private fields; the Prefs setter writes pngPrefs, the field that initViews reads right
 * after its injection call.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.IsShowAdUtil;

import dagger.MembersInjector;

public abstract class MyPngsActivity_MembersInjector implements MembersInjector<MyPngsActivity> {
  public static void injectShowAdUtil(MyPngsActivity instance, IsShowAdUtil showAdUtil) {
    instance.showAdUtil = showAdUtil;
  }

  public static void injectPrefs(MyPngsActivity instance, Prefs prefs) {
    instance.pngPrefs = prefs;
  }
}
