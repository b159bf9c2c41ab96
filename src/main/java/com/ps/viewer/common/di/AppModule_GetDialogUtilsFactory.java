/*
 * Provider that forwards each get() to AppModule.provideDialogUtils and returns the new
 * DialogUtils it builds.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.DialogUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetDialogUtilsFactory implements Provider<DialogUtils> {
  public final AppModule module;

  public AppModule_GetDialogUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DialogUtils get() {
    return provideDialogUtils(module);
  }

  public static AppModule_GetDialogUtilsFactory create(AppModule module) {
    return new AppModule_GetDialogUtilsFactory(module);
  }

  public static DialogUtils provideDialogUtils(AppModule instance) {
    // Fails with NullPointerException if the module method returns null, so injected fields never
    // receive null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideDialogUtils());
  }
}
