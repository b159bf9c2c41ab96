/*
 * Static setters that write the injected Resources and Prefs straight into AlternateAppUtils;
 * these direct writes need those fields to stay non-private in the same package.
 */
package com.ps.viewer.common.utils;

import android.content.res.Resources;

import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class AlternateAppUtils_MembersInjector implements MembersInjector<AlternateAppUtils> {
  public static void injectResources(AlternateAppUtils instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectPrefs(AlternateAppUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
