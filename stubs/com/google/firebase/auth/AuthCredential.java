/*
 * Stand-in for Firebase Auth's AuthCredential (a sign-in service, not rebuilt): what proves an
 * identity to FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public abstract class AuthCredential {

    /** The identity this credential proves, or null when it proves none. */
    abstract String identity();
}
