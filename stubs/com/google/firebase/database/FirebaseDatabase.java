// Stand-in for Firebase Realtime Database (a server that can't be had here): keeps what is written in memory, by path.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // what is stored at a path such as "/users/a/b"
    public Object getValue(String path) {
        return values.get(path);
    }
}
