// Stand-in for Firebase Realtime Database's reference (firebase-database): reads the JSON tree
// from the local file named by the system property "firebase.database.file" (no property or no
// file: an empty tree, so listeners get a snapshot whose value is null) and hands the subtree at
// this path to the listener on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path == null ? new String[0] : path.split("/")) {
            if (!segment.isEmpty()) {
                if (normalized.length() > 0) {
                    normalized.append('/');
                }
                normalized.append(segment);
            }
        }
        this.path = normalized.toString();
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    /**
     * The file is read once: nothing changes it through the app, so there is one delivery.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    private void deliver(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            final DataSnapshot snapshot = new DataSnapshot(readValue());
            mainHandler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(e);
            mainHandler.post(() -> listener.onCancelled(error));
        }
    }

    private JsonElement readValue() throws Exception {
        String fileName = System.getProperty("firebase.database.file");
        if (fileName == null || !new File(fileName).isFile()) {
            return JsonNull.INSTANCE;
        }
        JsonElement value;
        try (Reader reader =
                 new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)) {
            value = JsonParser.parseReader(reader);
        }
        if (!path.isEmpty()) {
            for (String segment : path.split("/")) {
                if (!value.isJsonObject() || !value.getAsJsonObject().has(segment)) {
                    return JsonNull.INSTANCE;
                }
                value = value.getAsJsonObject().get(segment);
            }
        }
        return value;
    }
}
