/*
 * Static setters that write FirebaseUtil's four injected fields directly, so those fields must
 * stay non-private and in this package.
 */
package com.ps.viewer.common.utils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.prefs.Prefs;

import dagger.MembersInjector;

public abstract class FirebaseUtil_MembersInjector implements MembersInjector<FirebaseUtil> {
  public static void setDatabase(FirebaseUtil instance, FirebaseDatabase database) {
    instance.database = database;
  }

  /**
   * downloadJsonFiles reads versions from prefs, downloads through storage and saves through
   * prefs, so both must be set before that call.
   */
  public static void setStorage(FirebaseUtil instance, FirebaseStorage storage) {
    instance.storage = storage;
  }

  public static void setRemoteConfig(FirebaseUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void setPrefs(FirebaseUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
