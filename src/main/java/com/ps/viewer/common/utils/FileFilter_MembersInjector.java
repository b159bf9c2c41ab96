package com.ps.viewer.common.utils;

import dagger.MembersInjector;

/**
 * Writes the injected field of FileFilter directly, so it must stay non-private.
 */
public abstract class FileFilter_MembersInjector implements MembersInjector<FileFilter> {
  public static void setFunctionUtils(FileFilter instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
