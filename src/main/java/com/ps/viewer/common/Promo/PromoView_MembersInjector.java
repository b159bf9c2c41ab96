/*
 * Assigns PromoView's functionUtils directly; openShownApp calls through that field, so it must be
 * set before a tap.
 */
package com.ps.viewer.common.Promo;

import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class PromoView_MembersInjector implements MembersInjector<PromoView> {
  public static void injectFunctionUtils(PromoView instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
