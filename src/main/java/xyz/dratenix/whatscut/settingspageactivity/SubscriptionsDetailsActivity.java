/*
 * Reads the saved SubscriptionResponse once in onCreate and fills three texts from it; the back
 * button only finishes the activity. Nothing refreshes while the screen is open, so a change to
 * the saved plan shows only the next time the screen opens.
 */
package xyz.dratenix.whatscut.settingspageactivity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

/**
 * Shows the stored premium plan: its name and the dates it started and ends, as the last
 * subscription check saved them.
 */
public class SubscriptionsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_subscriptions_details);

        SubscriptionResponse details = PremiumPreferences.getDetails();
        ((TextView) findViewById(R.id.activity_subscriptions_details_plan_name)).setText(details.getPlanName());
        ((TextView) findViewById(R.id.activity_subscriptions_details_start_time)).setText(getString(R.string.subscription_start_text) + " " + details.getStartTime());
        ((TextView) findViewById(R.id.activity_subscriptions_details_end_time)).setText(getString(R.string.subscription_end_text) + " " + details.getEndTime());
        findViewById(R.id.activity_subscriptions_details_image_view_back).setOnClickListener(v -> finish());
    }
}
