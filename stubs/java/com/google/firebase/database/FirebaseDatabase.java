/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase), which no
 * registry here serves. The database is an in-memory tree in this process: nested maps keyed by
 * path segment, with the stored values at the leaves. Nothing leaves the device.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
