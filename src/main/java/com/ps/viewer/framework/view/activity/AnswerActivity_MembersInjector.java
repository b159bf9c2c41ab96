/*
 * Dagger-style helper that copies an InAppPurchaseHelper into AnswerActivity's package-visible
 * field.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import dagger.MembersInjector;

public abstract class AnswerActivity_MembersInjector implements MembersInjector<AnswerActivity> {
  public static void injectInAppPurchaseHelper(AnswerActivity instance,
      InAppPurchaseHelper inAppPurchaseHelper) {
    instance.inAppPurchaseHelper = inAppPurchaseHelper;
  }
}
