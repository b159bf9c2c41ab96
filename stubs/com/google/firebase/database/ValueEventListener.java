// Stand-in for Firebase Realtime Database's listener (firebase-database): called on the main
// looper with the data read from the stand-in's local JSON file (see DatabaseReference).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
