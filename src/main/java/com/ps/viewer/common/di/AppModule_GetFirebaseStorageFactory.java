package com.ps.viewer.common.di;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetFirebaseStorageFactory implements Provider<FirebaseStorage> {
  public final AppModule module;

  public AppModule_GetFirebaseStorageFactory(AppModule module) {
    this.module = module;
  }

  // Nothing is cached here, so every call asks the module again. Whether that gives one shared
  // instance is decided outside this factory.
  @Override
  public FirebaseStorage get() {
    return provideFirebaseStorage(module);
  }

  public static AppModule_GetFirebaseStorageFactory create(AppModule module) {
    return new AppModule_GetFirebaseStorageFactory(module);
  }

  public static FirebaseStorage provideFirebaseStorage(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseStorage());
  }
}
