package com.ps.viewer.common.utils;

import dagger.MembersInjector;

/**
 * Writes the injected field of GetMatchingFilesUtil directly, so it must stay non-private.
 */
public abstract class GetMatchingFilesUtil_MembersInjector implements MembersInjector<GetMatchingFilesUtil> {
  public static void setSdCardUtils(GetMatchingFilesUtil instance, SdCardUtils sdCardUtils) {
    instance.sdCardUtils = sdCardUtils;
  }
}
