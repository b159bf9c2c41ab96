/*
 * Holds one shared, raw-typed LruCache in a static field and empties it on demand, doing nothing
 * while the field is unset.
 */
package com.ps.viewer.common.utils;

import androidx.collection.LruCache;

public class LruCacheUtil {

    public static LruCache cache;

    public static void clear(){
        if (cache != null){
            cache.evictAll();
        }
    }

}
