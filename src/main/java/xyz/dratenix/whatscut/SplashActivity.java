/*
 * Decides where the app goes at launch. It applies the theme and may swap in the stored splash
 * image and text. It then schedules a one-off job to refresh the screen config and, for a
 * logged-in user, starts the token and subscription checks. After that it asks the server for the
 * app config. Only a body that says the app is under maintenance leads to MaintenanceActivity; an
 * empty body, a missing maintenance block or a network failure all fall through to gotoNextPage.
 * Every path ends with finish, so the splash does not stay on the back stack.
 */
package xyz.dratenix.whatscut;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.config.appconfig.AppConfig;
import xyz.dratenix.whatscut.featurepage.FeaturesActivity;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.preferences.ScreenConfigSP;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.FirebaseTokenValidator;
import xyz.dratenix.whatscut.shared.services.ScreenConfigService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.ValidateSubscriptions;

/**
 * The launcher. Shows the splash (the new one while ScreenConfigSP's window is open), starts the
 * background jobs, stops at MaintenanceActivity when the app config says so, and otherwise goes to
 * login, the feature screen or the landing page.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the chosen theme's attributes.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_splash);

        if (ScreenConfigSP.isShowNewSplashScreen()) {
            ScreenConfig splash = ScreenConfigSP.getSplashScreenConfig();
            // In dark mode the night image URL is used. Glide loads it asynchronously, so the
            // default splash stays visible until the image arrives.
            Glide.with(this).load(ThemeManager.isDarkMode(this) ? splash.getImage_url_night() : splash.getImage_url())
                    .into((ImageView) findViewById(R.id.splash_imageview));
            ((TextView) findViewById(R.id.splash_description_textview)).setText(splash.getDescription_text());
        }

        // The screen config is fetched for the next start: splash, logo and feature screens.
        JobInfo screenConfigJob = new JobInfo.Builder(ScreenConfigService.JOB_ID, new ComponentName(this, ScreenConfigService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .build();
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(screenConfigJob);

        if (SharedPreferenceManager.isLoggedIn(this)) {
            FirebaseTokenValidator.validator();
            new ValidateSubscriptions().initiate();
        }

        // Navigation waits for this callback. Retrofit delivers it on the main thread, so the
        // splash stays on screen until the server answers or the call fails.
        ApiClient.getInterface().getAppConfig(SharedPreferenceManager.getToken(this)).enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                AppConfig appConfig = response.body();
                // Each check guards the next. A null body (for example on a non-2xx response), a
                // null maintenance block or a false flag all count as not under maintenance.
                if (appConfig != null && appConfig.getMaintenance() != null && appConfig.getMaintenance().isUnderMaintenance()) {
                    startActivity(new Intent(SplashActivity.this, MaintenanceActivity.class));
                    finish();
                } else {
                    gotoNextPage();
                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                // A failed request is treated like "no maintenance", so the app still opens
                // without a network.
                gotoNextPage();
            }
        });
    }

    /**
     * Runs only after the app-config call returns. A logged-out user goes to login; a logged-in
     * user goes to the feature screen when the stored screen config asks for it, otherwise to the
     * landing page.
     */
    private void gotoNextPage() {
        Class<?> next;
        if (!SharedPreferenceManager.isLoggedIn(this)) {
            next = LoginActivity.class;
        } else if (ScreenConfigSP.showFeatureScreen()) {
            next = FeaturesActivity.class;
        } else {
            next = LandingPageActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
