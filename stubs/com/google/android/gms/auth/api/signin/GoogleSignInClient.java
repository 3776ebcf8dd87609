/*
 * Stand-in for Google Sign-In's GoogleSignInClient (a sign-in service, not rebuilt): its sign-in
 * intent opens SignInActivity, which answers with the stand-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_ID_TOKEN, options.idToken)
                .putExtra(SignInActivity.EXTRA_EMAIL, options.email);
    }

    /** Nothing is remembered between sign-ins, so there is nothing to forget. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
