/*
 * Assigns the injected Resources directly to the package-private field of DialogUtils, where it
 * supplies the OK label in showMessageDialog.
 */
package com.ps.viewer.common.utils;

import android.content.res.Resources;

import dagger.MembersInjector;

public abstract class DialogUtils_MembersInjector implements MembersInjector<DialogUtils> {

  public static void injectResources(DialogUtils instance, Resources resources) {
    instance.resources = resources;
  }
}
