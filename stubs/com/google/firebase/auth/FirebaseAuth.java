/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt): signInWithCredential signs in the
 * identity a credential proves (the Google sign-in stand-in's account, or a verified phone number)
 * and fails for a credential that proves none.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String identity = credential.identity();
        if (identity == null) {
            return Tasks.forException(new FirebaseException("the credential is not valid"));
        }
        FirebaseUser user = new FirebaseUser(identity);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
