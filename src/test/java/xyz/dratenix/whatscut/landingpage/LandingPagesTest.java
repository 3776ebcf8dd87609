/*
 * Drives the landing page's pager pages (home wall, explore, tools, challenges and own profile)
 * and the screens they start, against a server replacement with two accounts, "friend" and
 * "tester". Each test starts signed in as tester. Activities are opened through open, which
 * records their controllers so tearDown can destroy them. openStarted replays the intent an
 * activity has just started, after checking which screen it targets. Server-side actions such as
 * posting or following run either through SignedInServer or directly through the API interface,
 * switching accounts with signIn.
 */
package xyz.dratenix.whatscut.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.downloadpageactvity.DownloadPageActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.CreateChallengeActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.SearchChallengeActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.TakeChallengeActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.StoryPagedListAdapter;
import xyz.dratenix.whatscut.landingpage.notificationfragment.NotificationActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

/**
 * The landing page's pages as the running app shows them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPagesTest {
    /**
     * Holds the controller of every activity opened through open, kept for teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    @Rule
    public final SignedInServer server = new SignedInServer();
    private SignInResponse friend;
    private SignInResponse tester;

    @Before
    public void setUp() throws Exception {
        // Signing in as tester last means each test begins with the app acting as tester.
        friend = server.signIn("friend");
        tester = server.signIn("tester");
    }

    /**
     * Shorthand for the app's API interface, used to act on the server directly.
     */
    private static ApiInterface api() {
        return ApiClient.getInterface();
    }

    /** Posts a story as the friend, then gives the app back to the tester. */
    private String friendPosts(String caption) throws Exception {
        // Posting needs friend's session, and switching back afterwards keeps the rest of the test
        // acting as tester.
        server.signIn("friend");
        String story = server.postStory(caption);
        server.signIn("tester");
        return story;
    }

    @After
    public void tearDown() {
        // Each recorded activity goes through pause, stop and destroy, so none stays alive after
        // the test.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume before the controller is
        // recorded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The tests below use page 0 for the home wall, 1 for explore, 2 for tools, 3 for challenges
     * and 4 for the own profile.
     */
    private LandingPageActivity openPage(int page) {
        // With the new home on, the tools home opens this page over itself.
        Context context = RuntimeEnvironment.getApplication();
        LandingPageActivity activity = open(LandingPageActivity.class, new Intent(context, LandingPageActivity.class)
                .putExtra("fromNewHome", SharedPreferenceManager.isNewHome(context)));
        ((ViewPager) activity.findViewById(R.id.landing_page_view_pager)).setCurrentItem(page);
        return activity;
    }

    /** Opens the screen that the app has just started, with the intent it started it with. */
    private <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, and the class check fails fast if a
        // different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    @Test
    public void homeWallShowsAStoryOfAFollowedUser() throws Exception {
        server.signIn("friend");
        String story = server.postStory("Sunset over the bay");
        // Nineteen later stories put it on the wall's second page.
        for (int i = 0; i < 19; i++) server.postStory("Later story " + i);
        server.signIn("tester");
        // The follow comes after the posts so the wall's first load already includes friend's
        // stories.
        api().followUser(friend.getUser_id()).execute();

        RecyclerView wall = openPage(0).findViewById(R.id.homeFragment_recyclerView_wall);
        // The first wait only requires the story in the adapter's list. The scroll then binds its
        // card, and the last wait checks the visible caption.
        waitFor("the story in the wall", () -> cardOf(wall, story) >= 0);
        wall.scrollToPosition(cardOf(wall, story));
        waitFor("the story's card", () -> shows(wall, "Sunset over the bay"));
    }

    /**
     * Linear search of the adapter's current paged list, skipping rows without a story. It returns
     * -1 while the list is null or lacks the id. For rows [no story, story "x"], looking up "x"
     * returns 1.
     */
    private static int cardOf(RecyclerView wall, String storyId) {
        List<WallObject> rows = ((StoryPagedListAdapter) wall.getAdapter()).getCurrentList();
        for (int i = 0; rows != null && i < rows.size(); i++)
            if (rows.get(i).getStory() != null && storyId.equals(rows.get(i).getStory().get_id())) return i;
        return -1;
    }

    @Test
    public void explorePageBuildsItsSectionsFromTheServerConfig() throws Exception {
        friendPosts("Trending dance");

        LandingPageActivity activity = openPage(1);
        View container = activity.findViewById(R.id.container_layout);
        RecyclerView grid = activity.findViewById(R.id.explore_story_recyclerview);
        waitFor("the trending section", () -> shows(container, "Trending stories"));
        // Exactly one grid item is expected: the story friendPosts created.
        waitFor("the story grid", () -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void toolsPageOpensTheDownloadsThroughTheHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The new-home flag makes openPage pass "fromNewHome" as true.
        SharedPreferenceManager.setIsNewHome(true, RuntimeEnvironment.getApplication());
        LandingPageActivity activity = openPage(2);
        RecyclerView tools = activity.findViewById(R.id.audio_tools_recyclerview);
        waitFor("the tool grids", () -> tools.getAdapter().getItemCount() > 0);
        // The sticker job is scheduled again when the network comes back.
        JobScheduler jobs = activity.getSystemService(JobScheduler.class);
        // The job is cancelled first, so the pending-job check can pass only if the connectivity
        // broadcast schedules it again.
        jobs.cancel(332);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to its receiver before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(332));

        activity.findViewById(R.id.tools_activity_downloads_btn).performClick();
        assertEquals(DownloadPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void challengeCreatedFromTheChallengesPageIsListedAndFound() {
        LandingPageActivity landing = openPage(3);
        landing.findViewById(R.id.create_challenge__button).performClick();
        CreateChallengeActivity create = openStarted(landing, CreateChallengeActivity.class);
        ((EditText) create.findViewById(R.id.challenge_name_et)).setText("beach dance");
        ((EditText) create.findViewById(R.id.challenge_details_et)).setText("Dance on the beach at sunset");
        create.findViewById(R.id.pick_from_store).performClick();
        // The store sheet is a dialog fragment added asynchronously under the tag
        // "showSubscription".
        waitFor("the store sheet", () -> create.getSupportFragmentManager().findFragmentByTag("showSubscription") != null);
        RecyclerView thumbs = ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("showSubscription"))
                .getDialog().findViewById(R.id.thumb_list);
        // Thumbnails load asynchronously, so the test waits for at least one before clicking the
        // first.
        waitFor("the store thumbnails", () -> thumbs.getChildCount() > 0);
        thumbs.getChildAt(0).findViewById(R.id.thumb_image).performClick();
        create.findViewById(R.id.create_challenge_button).performClick();
        // The create screen finishes after the server accepts the challenge, so isFinishing marks
        // completion.
        waitFor("the created challenge", create::isFinishing);
        Intent challenge = shadowOf(create).getNextStartedActivity();
        assertEquals(TakeChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        // The asserted name lacks the space typed into the name field.
        assertEquals("beachdance", ((ChallengeDetails) challenge.getSerializableExtra("challenge")).getChallengeName());

        // A fresh landing page is opened so its challenge list loads again, now including the new
        // challenge.
        LandingPageActivity later = openPage(3);
        waitFor("the challenge in the list", () -> shows(later.findViewById(R.id.challenges_recycler_view), "#beachdance"));
        later.findViewById(R.id.challenges_search_bar_edit_text).performClick();
        SearchChallengeActivity search = openStarted(later, SearchChallengeActivity.class);
        ((EditText) search.findViewById(R.id.challenge_name_et)).setText("#beach");
        waitFor("the challenge in the search", () -> shows(search.findViewById(R.id.search_challenge_recycler_view), "#beachdance"));
        // ViewModelProviders.of(search) returns the ViewModel scoped to the search activity, so
        // this reads the same results the screen shows.
        ChallengesViewModel results = ViewModelProviders.of(search).get(ChallengesViewModel.class);
        waitFor("the search's next, empty page", () -> results.searchChallengeList.getValue().isEmpty());
        // Even after an empty next page, the earlier match must keep the no-content message
        // hidden.
        assertFalse(search.findViewById(R.id.no_content_error_tv).isShown());
    }

    @Test
    public void notificationsCreatedOnTheServerShowInTheList() throws Exception {
        server.signIn("friend");
        // Friend following tester is the server event that should create a notification for
        // tester.
        api().followUser(tester.getUser_id()).execute();
        server.signIn("tester");

        LandingPageActivity landing = openPage(4);
        View bell = landing.findViewById(R.id.notification_icon);
        // The bell appears once the own profile has loaded, so clicking it earlier could miss.
        waitFor("the own profile", bell::isShown);
        bell.performClick();
        NotificationActivity activity = openStarted(landing, NotificationActivity.class);
        View list = activity.findViewById(R.id.fragment_notification_recycler_view_section);
        // The expected text is the app's notification string with "{username}" replaced by
        // friend's username.
        String expected = activity.getString(R.string.notification_started_follow).replace("{username}", friend.getUsername());
        waitFor("the follow notification", () -> shows(list, expected));
    }

    @Test
    public void followFromAProfileRaisesTheOtherUsersFollowerCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("from", "user").putExtra("user_id", friend.getUser_id());
        SearchResultActivity activity = open(SearchResultActivity.class, intent);
        TextView followers = activity.findViewById(R.id.profile_followers_count_textview);
        // Waiting for "0" ensures the profile has loaded before the follow click.
        waitFor("the profile", () -> "0".contentEquals(followers.getText()));

        activity.findViewById(R.id.user_profile_follow).performClick();
        // The count reads "1" right after the click, before the server is checked below.
        assertEquals("1", followers.getText().toString());
        waitFor("the follow on the server", () -> {
            try {
                return api().getOtherUserDetails(friend.getUser_id()).execute().body().getFollowers_count() == 1;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so API failures are rethrown
                // unchecked and still fail the test.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void createOverlayGalleryOpensThePickerForAVideoToPost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandingPageActivity activity = openPage(0);
        activity.findViewById(R.id.landing_page_create_button).performClick();
        // The create overlay appears asynchronously after the button click.
        waitFor("the create overlay", () -> activity.findViewById(R.id.fragment_create_options_fragment_gallery) != null);

        activity.findViewById(R.id.fragment_create_options_fragment_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("VIDEO", picker.getStringExtra("mediaType"));
        // The tool id is compared as given; the 0 default only applies if the extra is missing.
        assertEquals(9, picker.getIntExtra("toolId", 0));
    }
}
