/*
 * Supplies RoomDbUtil for injection by calling AppModule.provideRoomDbUtil through the static
 * provideRoomDbUtil helper on each get() call.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.roomdb.RoomDbUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetRoomDbUtilFactory implements Provider<RoomDbUtil> {
  public final AppModule module;

  public AppModule_GetRoomDbUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RoomDbUtil get() {
    return provideRoomDbUtil(module);
  }

  public static AppModule_GetRoomDbUtilFactory create(AppModule module) {
    return new AppModule_GetRoomDbUtilFactory(module);
  }

  // If the module returns a null RoomDbUtil, checkNotNullFromProvides rejects it with
  // NullPointerException.
  public static RoomDbUtil provideRoomDbUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDbUtil());
  }
}
