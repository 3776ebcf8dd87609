package xyz.dratenix.whatscut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.loginpage.WelcomeActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ScreenConfigService;
import xyz.dratenix.whatscut.userinterest.CategoryActivity;

/**
 * The launch and the login, as Android starts the launcher activity, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** Waits until the screen has gone on, and gives the screen it started. */
    private static Intent next(Activity screen, Class<?> expected) {
        waitFor("the next screen", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loggedOutLaunchReachesLoginWhereSigningInStoresTheServersTokens() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent toLogin = next(splash, LoginActivity.class);
        JobScheduler jobs = (JobScheduler) splash.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(ScreenConfigService.JOB_ID));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The welcome pages come first, once.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.sign_in_button).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        SignInActivity account = Robolectric.buildActivity(SignInActivity.class, picker).setup().get();
        shadowOf(login).receiveResult(picker, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        // A new user's campaign asks for story categories; the stored token answers for the stored user.
        next(login, CategoryActivity.class);
        assertEquals(SharedPreferenceManager.getUserId(), ApiClient.getInterface().getUserDetails().execute().body().getUser_id());
    }

    @Test
    public void loggedInLaunchReachesTheLandingPageWithItsFivePages() throws Exception {
        server.signIn("tester");
        Intent toLanding = next(Robolectric.setupActivity(SplashActivity.class), LandingPageActivity.class);

        FragmentManager fragments = Robolectric.buildActivity(LandingPageActivity.class, toLanding).setup().get().getSupportFragmentManager();
        waitFor("the pages", () -> fragments.getFragments().size() >= 5);
        assertEquals("[HomeFragment, SearchFragment, ToolsFragment, ChallengesFragment, UserProfileFragment]",
                fragments.getFragments().stream().filter(page -> page.getId() == R.id.landing_page_view_pager)
                        .map(page -> page.getClass().getSimpleName()).collect(Collectors.toList()).toString());
    }

    @Test
    public void maintenanceInTheAppConfigStopsTheLaunch() {
        server.server.route("GET", "app-config", request -> JsonParser.parseString("{\"maintanace\": {\"available\": true}}"));
        next(Robolectric.setupActivity(SplashActivity.class), MaintenanceActivity.class);
    }
}
