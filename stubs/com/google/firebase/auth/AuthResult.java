// Stand-in for Firebase Authentication's AuthResult (sign-in service, not served by any registry here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
