/*
 * Produces FunctionUtils for injection by calling AppModule.provideFunctionUtils through the
 * static provideFunctionUtils helper on each get() call.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.utils.FunctionUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetFunctionalUtilsFactory implements Provider<FunctionUtils> {
  public final AppModule module;

  public AppModule_GetFunctionalUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FunctionUtils get() {
    return provideFunctionUtils(module);
  }

  // Does the same as the constructor: it only keeps the module reference, and no module method
  // runs until get() is called.
  public static AppModule_GetFunctionalUtilsFactory create(AppModule module) {
    return new AppModule_GetFunctionalUtilsFactory(module);
  }

  public static FunctionUtils provideFunctionUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFunctionUtils());
  }
}
