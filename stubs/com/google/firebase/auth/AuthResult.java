/*
 * Stand-in for Firebase Auth's AuthResult (a sign-in service, not rebuilt).
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
