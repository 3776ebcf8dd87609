/*
 * Runs the app's launch screen under Robolectric against the SignedInServer rule and follows each
 * started screen in turn. Robolectric only records the intents an activity starts, so each test
 * builds the next activity from the intent the previous one recorded, and `next` checks which
 * screen that was. The first test prepares server data and then clears local preferences, so the
 * splash sees a logged-out device. The second expects the sign-in made through the rule to leave
 * the device logged in. The third replaces the app-config answer.
 */
package xyz.dratenix.whatscut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ScreenConfigService;
import xyz.dratenix.whatscut.tools.ToolsActivity;
import xyz.dratenix.whatscut.userinterest.CategoryActivity;

/**
 * The launch and the login, as Android starts the launcher activity, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Answers the app's API calls for each test; `server.server.route` below swaps the answer of
     * one method and path.
     */
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** Waits until the screen has gone on, and gives the screen it started. */
    private static Intent next(Activity screen, Class<?> expected) {
        // The screens move on after asynchronous work, so reading the started activity before
        // isFinishing turns true could give null and fail on getComponent below.
        waitFor("the next screen", screen::isFinishing);
        // Robolectric removes the intent from its queue as it hands it over, so a second call
        // would give the activity started after it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The intent names its target through a ComponentName, so the class names are compared as
        // strings.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loggedOutLaunchReachesLoginWhereSigningInLeadsThroughTheCategoriesToTheToolsHome() throws Exception {
        // The account of the login's picker follows a friend with a story; this device is logged out.
        SignInResponse friend = server.signIn("friend");
        String story = server.postStory("Sunset over the bay");
        server.signIn("tester");
        // execute() makes the Retrofit call synchronously, so the follow exists before the splash
        // starts.
        ApiClient.getInterface().followUser(friend.getUser_id()).execute();
        // commit() writes at once, unlike apply(), so the cleared login is in place before
        // setupActivity runs the splash.
        SharedPreferenceManager.init(RuntimeEnvironment.getApplication()).edit().clear().commit();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent toLogin = next(splash, LoginActivity.class);
        // The splash leaves a pending ScreenConfigService job in the scheduler even though it goes
        // to the login.
        JobScheduler jobs = (JobScheduler) splash.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(ScreenConfigService.JOB_ID));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The welcome pages come first, once.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The welcome intent was taken off the queue by the assert above, so the next started
        // activity is the Google account picker.
        login.findViewById(R.id.sign_in_button).performClick();
        Intent picker = shadowOf(login).getNextStartedActivity();
        // The picker is built from the login's own intent and run, and its result code and data go
        // back to the login through receiveResult, which delivers them as the system would deliver
        // an activity result.
        SignInActivity account = Robolectric.buildActivity(SignInActivity.class, picker).setup().get();
        shadowOf(login).receiveResult(picker, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        // tester signed in before: a returning user is welcomed back, and the campaign asks for story categories.
        Intent toCategories = next(login, CategoryActivity.class);
        assertEquals(login.getString(R.string.welcome_back), ((TextView) login.findViewById(R.id.activity_login_welcome_textview)).getText().toString());
        // The user id saved on this device matches the one the server reports for the current
        // session.
        assertEquals(SharedPreferenceManager.getUserId(), ApiClient.getInterface().getUserDetails().execute().body().getUser_id());

        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, toCategories).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.category_recyclerview);
        // The categories come from the server, so the list has no rows until that answer arrives.
        waitFor("the categories", () -> categoryList.getChildCount() > 0);
        categoryList.getChildAt(0).findViewById(R.id.category_item_root).performClick();
        categories.findViewById(R.id.category_continue_button).performClick();
        // The login turned the new home on: the landing page hands on to the tools home.
        LandingPageActivity handOn = Robolectric.buildActivity(LandingPageActivity.class, next(categories, LandingPageActivity.class)).create().get();
        assertTrue(handOn.isFinishing());
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(handOn).getNextStartedActivity()).setup().get();

        RecyclerView strip = tools.findViewById(R.id.follow_storylist_horizontal_recyclerview);
        // The strip fills from the server, and its first item is the story of the followed friend.
        waitFor("the friend's story in the strip", () -> strip.getChildCount() > 0);
        strip.getChildAt(0).findViewById(R.id.follow_storylist_item_portrait_imageview).performClick();
        // The opened story is compared by its id to the one posted at the start of the test.
        assertEquals(story, ((Story) shadowOf(tools).getNextStartedActivity().getSerializableExtra("story")).get_id());

        tools.findViewById(R.id.user_image).performClick();
        LandingPageActivity profile = Robolectric.buildActivity(LandingPageActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        ViewPager pager = profile.findViewById(R.id.landing_page_view_pager);
        // Page index 4 is the last of the five pages, which the second test shows is
        // UserProfileFragment.
        waitFor("the profile page", () -> pager.getCurrentItem() == 4);
    }

    @Test
    public void loggedInLaunchReachesTheLandingPageWithItsFivePages() throws Exception {
        server.signIn("tester");
        Intent toLanding = next(Robolectric.setupActivity(SplashActivity.class), LandingPageActivity.class);

        FragmentManager fragments = Robolectric.buildActivity(LandingPageActivity.class, toLanding).setup().get().getSupportFragmentManager();
        // The pager's fragments are added after setup, so the test waits for at least five before
        // naming them.
        waitFor("the pages", () -> fragments.getFragments().size() >= 5);
        // Only fragments held in the pager's container are kept, so any other fragments the
        // activity adds do not change the list or its order.
        assertEquals("[HomeFragment, SearchFragment, ToolsFragment, ChallengesFragment, UserProfileFragment]",
                fragments.getFragments().stream().filter(page -> page.getId() == R.id.landing_page_view_pager)
                        .map(page -> page.getClass().getSimpleName()).collect(Collectors.toList()).toString());
    }

    @Test
    public void maintenanceInTheAppConfigStopsTheLaunch() {
        // The replaced answer has only a maintenance object whose available flag is true, and the
        // key is written as it stands in the code.
        server.server.route("GET", "app-config", request -> JsonParser.parseString("{\"maintanace\": {\"available\": true}}"));
        // Reaching MaintenanceActivity is the whole check; `next` fails the test if the splash
        // starts anything else.
        next(Robolectric.setupActivity(SplashActivity.class), MaintenanceActivity.class);
    }
}
