// Stand-in for Firebase Realtime Database's DatabaseReference (a server that can't be had here).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public Task<Void> setValue(Object value) {
        // This uses the device clock for TIMESTAMP, whereas Firebase fills in the server's time.
        database.values.put(path, ServerValue.TIMESTAMP.equals(value) ? System.currentTimeMillis() : value);
        return Tasks.forResult(null);
    }
}
