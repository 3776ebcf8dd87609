/*
 * Shows a fixed layout for a suspended user, themed by ThemeManager.
 */
package xyz.dratenix.whatscut;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class UserSuspendedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, so that inflation uses it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_user_suspended);
    }
}
