package com.ps.viewer.common.cache;

import android.content.Context;

import java.io.File;

public class FileCache {
    public File cacheDir;

    public FileCache(Context context){
        //Use the app's cache dir, creating it if missing
        cacheDir=context.getCacheDir();
        // Nothing is created when cacheDir is null. A failed mkdirs is ignored, so the directory
        // may still be missing.
        if (cacheDir != null && !cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
    }
}
