/*
 * Static setters that write injected Prefs, DialogUtils and FunctionUtils straight into a
 * BillingClientWrapper's fields, one field per method, so those fields must be reachable from this
 * package.
 */
package com.ps.viewer.finance;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class BillingClientWrapper_MembersInjector implements MembersInjector<BillingClientWrapper> {
  public static void injectPrefs(BillingClientWrapper instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectDialogUtils(BillingClientWrapper instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFunctionUtils(BillingClientWrapper instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
