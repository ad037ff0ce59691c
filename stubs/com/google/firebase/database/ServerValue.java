// Stand-in for Firebase Realtime Database's ServerValue (a server that can't be had here).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    // written as the current time, in milliseconds
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
