/*
 * Stand-in for Firebase Auth's FirebaseUser (a sign-in service, not rebuilt): the signed-in account,
 * whose ID token is "stub:<email>" (or "stub:<phone number>"), the form the app's server replacement
 * takes as that identity.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String identity;

    FirebaseUser(String identity) {
        this.identity = identity;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("stub:" + identity));
    }
}
