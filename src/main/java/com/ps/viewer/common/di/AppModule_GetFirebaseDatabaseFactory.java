/*
 * Supplies a FirebaseDatabase for injection by sending each get() call to
 * AppModule.provideFirebaseDatabase through the static provideFirebaseDatabase helper.
 */
package com.ps.viewer.common.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetFirebaseDatabaseFactory implements Provider<FirebaseDatabase> {
  public final AppModule module;

  public AppModule_GetFirebaseDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }

  public static AppModule_GetFirebaseDatabaseFactory create(AppModule module) {
    return new AppModule_GetFirebaseDatabaseFactory(module);
  }

  // Rejects a null result. Dagger's checkNotNullFromProvides throws NullPointerException if the
  // module method returns null, so callers of get() never receive null.
  public static FirebaseDatabase provideFirebaseDatabase(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDatabase());
  }
}
