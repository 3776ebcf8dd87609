/*
 * Stand-in for Firebase Instance ID (push-messaging registration, not rebuilt: its tokens come from
 * Google Play services and Google's servers, neither of which is here): getInstanceId gives this
 * install's id and a token made for it once and kept in the app's shared preferences.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private final SharedPreferences preferences;

    private FirebaseInstanceId(FirebaseApp app) {
        preferences = app.getApplicationContext().getSharedPreferences("stub.iid", 0);
    }

    /** The default FirebaseApp's; it must have been initialised, as with the real one. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    public Task<InstanceIdResult> getInstanceId() {
        String id = value("id");
        String token = value("token");
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private String value(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }
}
