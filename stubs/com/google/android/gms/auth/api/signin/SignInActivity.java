/*
 * Stand-in for Google's account picker (a sign-in service, not rebuilt): finishes at once with
 * RESULT_OK and the account named by System property "stub.account" (default tester@example.com).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    static final String EXTRA_ACCOUNT = "stub.account";
    static final String EXTRA_ID_TOKEN = "stub.idToken";
    static final String EXTRA_EMAIL = "stub.email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(getIntent())
                .setComponent(null)
                .putExtra(EXTRA_ACCOUNT, System.getProperty("stub.account", "tester@example.com"));
        setResult(RESULT_OK, result);
        finish();
    }
}
