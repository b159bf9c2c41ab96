/*
 * Sets the fragment's two injected fields by direct assignment, which requires those fields to
 * stay non-private and in this package.
 */
package com.ps.viewer.framework.view.fragments;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class FoldersViewFragment_MembersInjector implements MembersInjector<FoldersViewFragment> {
  public static void injectPrefs(FoldersViewFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(FoldersViewFragment instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
