/*
 * A static setter that stores the Gson instance into StoreBitmapInCacheUtil's package-private
 * field.
 */
package com.ps.viewer.common.utils;

import com.google.gson.Gson;

import dagger.MembersInjector;

public abstract class StoreBitmapInCacheUtil_MembersInjector implements MembersInjector<StoreBitmapInCacheUtil> {
  public static void injectGson(StoreBitmapInCacheUtil instance, Gson gson) {
    instance.gson = gson;
  }

}
