/*
 * Assigns GSONUtil's gson directly; fromJson dereferences it, so it must be set first.
 */
package com.ps.viewer.common.utils;

import com.google.gson.Gson;

import dagger.MembersInjector;

public abstract class GSONUtil_MembersInjector implements MembersInjector<GSONUtil> {
  public static void setGson(GSONUtil instance, Gson gson) {
    instance.gson = gson;
  }
}
