/*
 * Static setter that writes the injected IsShowAdUtil into MyPngPreviewActivity's package-private
 * showAdUtil field, filling that activity's one @Inject member.
 */
package com.ps.viewer.framework.view.activity;

import com.ps.viewer.common.utils.IsShowAdUtil;

import dagger.MembersInjector;

public abstract class MyPngPreviewActivity_MembersInjector implements MembersInjector<MyPngPreviewActivity> {
  public static void injectShowAdUtil(MyPngPreviewActivity instance, IsShowAdUtil showAdUtil) {
    instance.showAdUtil = showAdUtil;
  }
}
