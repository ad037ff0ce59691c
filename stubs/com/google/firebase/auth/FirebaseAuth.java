// Stand-in for Firebase Authentication (sign-in service, not served by any registry here):
// signing in makes a user with a new uid, held in memory until sign-out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Gives a new uid on each call, while Firebase returns an anonymous user that is already
     * signed in.
     */
    public Task<AuthResult> signInAnonymously() {
        final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        currentUser = user;
        return Tasks.forResult((AuthResult) () -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
