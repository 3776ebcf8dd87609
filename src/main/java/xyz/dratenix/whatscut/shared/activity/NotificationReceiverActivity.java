/*
 * Routes an incoming launch by login state and finishes at once. A logged-in user goes to
 * LandingPageActivity with the "notification" flag forwarded, and anyone else goes to
 * LoginActivity.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class NotificationReceiverActivity extends AppCompatActivity {
    private static final String TAG = NotificationReceiverActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_notification_reciever);

        Intent intent;
        if(SharedPreferenceManager.isLoggedIn(this))
        {
            getIntent().getStringExtra("story_id");

            intent = new Intent(this, LandingPageActivity.class);
            intent.putExtra("notification",getIntent().getBooleanExtra("notification",false));
            // Together these flags start LandingPageActivity in a fresh task and clear the
            // existing back stack, so back does not return to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else{
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent)  ;
        // Finishing keeps this screen out of the back stack on the login path as well.
        finish();
    }


}
