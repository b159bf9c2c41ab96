/*
 * Wraps one private SharedPreferences file, named at construction, as a simple string key-value
 * store.
 */
package com.ps.viewer.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class StringDataCache {


    public SharedPreferences prefs;

    public StringDataCache(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A null key yields null, while a key that is absent yields the empty default.
        if (key == null) return null;
        if (this.prefs == null) return "";
        return this.prefs.getString(key, "");
    }

    public Map getAll(){
        return prefs.getAll();
    }

    public void putString(String key, String value) {
        if (key == null) return;
        if (this.prefs == null) return;
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        this.prefs.edit().putString(key, value).apply();
    }

    public void remove(String key){
        if (key == null) return;
        if (this.prefs == null) return;
        this.prefs.edit().remove(key).apply();
    }
}
