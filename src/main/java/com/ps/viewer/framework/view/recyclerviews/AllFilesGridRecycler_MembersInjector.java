/*
 * Writes each injected dependency of AllFilesGridRecycler straight into its field, one static
 * method for each of the six @Inject fields there. These direct writes need the fields to be
 * non-private and this class to share their package.
 */
package com.ps.viewer.framework.view.recyclerviews;

import android.content.res.Resources;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.MembersInjector;

public abstract class AllFilesGridRecycler_MembersInjector implements MembersInjector<AllFilesGridRecycler> {
  /**
   * Each method stores its argument as given, with no null check, so the recycler later uses
   * exactly this instance.
   */
  public static void injectRemoteConfig(AllFilesGridRecycler instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(AllFilesGridRecycler instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(AllFilesGridRecycler instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectResources(AllFilesGridRecycler instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectInAppPurchaseHelper(AllFilesGridRecycler instance,
      InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }

  public static void injectDialogUtils(AllFilesGridRecycler instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }
}
