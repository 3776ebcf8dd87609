/*
 * Replacement for the welcome-android library's helper (not served): starts the given welcome
 * activity the first time it is asked, and remembers in shared preferences that it was shown.
 */
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class WelcomeHelper {

    private final Activity activity;
    private final Class<?> welcomeActivity;

    public WelcomeHelper(Activity activity, Class<?> welcomeActivity) {
        this.activity = activity;
        this.welcomeActivity = welcomeActivity;
    }

    /**
     * Shows the welcome activity unless it was shown before or the calling activity is being
     * restored; says whether it was started.
     */
    public boolean show(Bundle savedInstanceState) {
        SharedPreferences preferences = activity.getSharedPreferences("welcome_helper", Context.MODE_PRIVATE);
        String key = welcomeActivity.getName() + ".shown";
        if (savedInstanceState != null || preferences.getBoolean(key, false)) {
            return false;
        }
        activity.startActivity(new Intent(activity, welcomeActivity));
        preferences.edit().putBoolean(key, true).apply();
        return true;
    }
}
