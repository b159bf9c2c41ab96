// Stand-in for Firebase Realtime Database's snapshot (firebase-database): holds one subtree of the
// stand-in's local JSON file and maps it onto the app's model classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /**
     * Null when there is no data at this location.
     */
    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
