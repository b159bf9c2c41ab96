// Stand-in for Firebase Realtime Database's error (firebase-database): here it reports that the
// stand-in's local JSON file could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public String getMessage() {
        return cause.getMessage();
    }

    public Exception toException() {
        return new Exception(getMessage(), cause);
    }
}
