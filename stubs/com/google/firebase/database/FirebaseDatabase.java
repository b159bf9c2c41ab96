// Stand-in for Firebase Realtime Database (firebase-database): references into a JSON tree read
// from a local file (see DatabaseReference); nothing is written.
package com.google.firebase.database;

import android.net.Uri;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * The URL's path names the location; its host is not checked.
     */
    public DatabaseReference getReferenceFromUrl(String url) {
        return new DatabaseReference(Uri.parse(url).getPath());
    }
}
