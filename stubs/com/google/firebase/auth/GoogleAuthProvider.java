/*
 * Stand-in for Firebase Auth's GoogleAuthProvider (a sign-in service, not rebuilt): a credential from
 * the ID token of the Google sign-in stand-in, "stub:<email>".
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential() {
            @Override
            String identity() {
                return idToken != null && idToken.startsWith("stub:") ? idToken.substring(5) : null;
            }
        };
    }
}
