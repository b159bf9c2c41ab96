/*
 * Holds static setters that each write one dependency straight into a field of an
 * AllFilesAppDocGridRecycler. This works because both classes share a package and the fields are
 * package-private. The class is abstract, so it is used only through these static methods.
 */
package com.ps.viewer.storagechanges;

import android.content.res.Resources;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.MembersInjector;

public abstract class AllFilesAppDocGridRecycler_MembersInjector implements MembersInjector<AllFilesAppDocGridRecycler> {
  public static void injectAdmobAdsUtil(
      AllFilesAppDocGridRecycler instance, AdmobInterstitialAdsUtil admobAdsUtil) {
    instance.admobAdsUtil = admobAdsUtil;
  }

  public static void injectDialogUtils(
      AllFilesAppDocGridRecycler instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectPermissionUtils(
      AllFilesAppDocGridRecycler instance, FunctionUtils permissionUtils) {
    // Same parameter type as injectFunctionUtils, but this writes permissionUtils, the field the
    // recycler uses for free-version limit checks, paid-benefit dialogs and delete prompts.
    instance.permissionUtils = permissionUtils;
  }

  public static void injectFunctionUtils(
      AllFilesAppDocGridRecycler instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectInAppPurchaseHelper(
      AllFilesAppDocGridRecycler instance, InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }

  public static void injectPrefs(AllFilesAppDocGridRecycler instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(
      AllFilesAppDocGridRecycler instance, RemoteConfig remoteConfig) {
    // shouldShowPromo reads remoteConfig for every item count, view type and click, so this must
    // be set before the list is laid out.
    instance.remoteConfig = remoteConfig;
  }

  public static void injectResources(AllFilesAppDocGridRecycler instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStorageChangesUtil(
      AllFilesAppDocGridRecycler instance, StorageChangesUtil storageChangesUtil) {
    // Item clicks use this to turn a document into a file.
    instance.storageChangesUtil = storageChangesUtil;
  }
}
