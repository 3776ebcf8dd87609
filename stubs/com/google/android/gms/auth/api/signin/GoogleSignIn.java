/*
 * Stand-in for Google Sign-In's GoogleSignIn (a sign-in service, not rebuilt): reads the account from
 * SignInActivity's answer; no answer means the sign-in was cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    /** The status code of a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ACCOUNT);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email,
                data.getBooleanExtra(SignInActivity.EXTRA_ID_TOKEN, false),
                data.getBooleanExtra(SignInActivity.EXTRA_EMAIL, false)));
    }
}
