/*
 * Static setters, one for each @Inject field of AllDocFragStorageChanges. Each writes the given
 * dependency directly into that field of the instance. They live in the same package because the
 * fields are package-private and can't be reached from outside it.
 */
package com.ps.viewer.storagechanges;

import android.content.res.Resources;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;

import dagger.MembersInjector;

public abstract class AllDocFragStorageChanges_MembersInjector implements MembersInjector<AllDocFragStorageChanges> {
  public static void injectDialogUtils(AllDocFragStorageChanges instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectStorageChangesUtil(AllDocFragStorageChanges instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectResources(AllDocFragStorageChanges instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectPrefs(AllDocFragStorageChanges instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
