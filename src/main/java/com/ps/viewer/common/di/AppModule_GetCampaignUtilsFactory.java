/*
 * Provider for CampaignUtils: get() forwards to the static provideCampaignUtils, which calls the
 * module method and rejects a null result with NullPointerException.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.notifications.CampaignUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetCampaignUtilsFactory implements Provider<CampaignUtils> {
  public final AppModule module;

  public AppModule_GetCampaignUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CampaignUtils get() {
    // Each call yields a new CampaignUtils, because the module method uses new and this class
    // stores no result.
    return provideCampaignUtils(module);
  }

  public static AppModule_GetCampaignUtilsFactory create(AppModule module) {
    return new AppModule_GetCampaignUtilsFactory(module);
  }

  public static CampaignUtils provideCampaignUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignUtils());
  }
}
