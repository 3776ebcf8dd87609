/*
 * Checks the tools home screen against the SignedInServer rule. The tests cover navigation from a
 * tool tile, a server banner and the downloads button, and the followed-stories strip after the
 * network is lost. They also cover the jump to the landing page after a posting and the
 * subscription gate on the photo story tool. The @Before step signs in, marks the new home and
 * grants storage before any activity is built. Navigation is read from Robolectric's queue of
 * started intents: getNextStartedActivity removes an entry, while peekNextStartedActivity only
 * looks at it.
 */
package xyz.dratenix.whatscut.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;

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
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.downloadpageactvity.DownloadPageActivity;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.tools.CircularBanner.BannerActivity;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Before
    public void signIn() throws Exception {
        server.signIn("tester");
        SharedPreferenceManager.setIsNewHome(true, RuntimeEnvironment.getApplication()); // the login sets it; the landing page then opens this home
        // Granted up front, so screens that need storage do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aToolTileAToolBannerAndTheDownloadsButtonOpenTheirScreens() {
        // The activity is built only after remote config activation has completed.
        Task<Boolean> config = FirebaseRemoteConfig.getInstance().activate();
        waitFor(config::isComplete);
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        // Runs pending main-thread work, so the tool list and the banner pager have children to
        // click.
        shadowOf(Looper.getMainLooper()).idle();

        // The first section lists the video tools; the video cutter comes first and picks one video.
        RecyclerView videoTools = activity.findViewById(R.id.audio_tools_recyclerview);
        // The picker intent is read right after the click, so the tile must start it
        // synchronously.
        videoTools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_tool_parent).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("VIDEO", picker.getStringExtra("mediaType"));
        assertEquals(3, picker.getIntExtra("toolId", -1));

        // The server's tool banner names tool 1, the audio status frames.
        ViewPager banners = activity.findViewById(R.id.view_pager);
        // The pager's first child is the first banner page; clicking it must start
        // FrameCategoryActivity.
        banners.getChildAt(0).findViewById(R.id.circular_banner_cl).performClick();
        assertEquals(FrameCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The photo story tile, fifth of the video tools, is the paid tool: unpaid, it offers the subscription.
        videoTools.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.video_tool_parent).performClick();
        // The paid tile waits for the server's subscription answer, so its start is polled with
        // peek and then taken.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(IntroAndSubscribeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tools_activity_downloads_btn).performClick();
        assertEquals(DownloadPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheStoryStripShowsTheStoriesStoredOnline() throws Exception {
        // The friend's sign-in response supplies the user id to follow.
        SignInResponse friend = server.signIn("friend");
        server.postStory("Sunset over the bay");
        server.signIn("tester");
        // Following the friend puts the friend's story in the tester's strip.
        ApiClient.getInterface().followUser(friend.getUser_id()).execute();
        ActivityController<ToolsActivity> online = Robolectric.buildActivity(ToolsActivity.class).setup();
        RecyclerView onlineStrip = online.get().findViewById(R.id.follow_storylist_horizontal_recyclerview);
        // The offline screen below can only show what this online load received, so the test waits
        // until the strip has a row.
        waitFor("the story in the strip", () -> onlineStrip.getChildCount() > 0);
        // The online screen is torn down completely, so the offline one starts as a new instance.
        online.pause().stop().destroy();

        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView strip = Robolectric.buildActivity(ToolsActivity.class).setup().get().findViewById(R.id.follow_storylist_horizontal_recyclerview);
        // With no network, only stories kept from the earlier load can fill the strip.
        waitFor("the stored story in the strip", () -> strip.getChildCount() > 0);
    }

    @Test
    public void afterAPostingTheToolsHomeOpensTheLandingPagesHomeOverItself() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<ToolsActivity> home = Robolectric.buildActivity(ToolsActivity.class).setup();
        // Paused before the flags are set, so the flags are read on resume, not on create.
        home.pause();
        // what PostVideoActivity leaves when the user chooses to explore the posted story
        UploadDataSharePreferences.setReturnToLandingPage(context, true);
        UploadDataSharePreferences.setExploreLandingPage(context, true);
        // Resuming with both flags set makes the screen start the landing page.
        home.resume();

        Intent landing = shadowOf(home.get()).getNextStartedActivity();
        // The landing intent must carry fromNewHome set to true.
        assertTrue(landing.getBooleanExtra("fromNewHome", false));
        ViewPager pages = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get().findViewById(R.id.landing_page_view_pager);
        // The landing page must open on its first page.
        assertEquals(0, pages.getCurrentItem());
        // The return flag is cleared by this point, so a later resume does not start the landing
        // page again.
        assertFalse(UploadDataSharePreferences.returnToLandingPage(context));
    }

    @Test
    public void thePhotoStoryStaysClosedUntilTheServerSaysSubscribed() {
        // No purchase route is set yet, so the first check gets an unsubscribed answer, as the
        // assertion below confirms.
        Activity host = Robolectric.buildActivity(BannerActivity.class).setup().get();

        new CheckSubscription(host).checkSubscription("photo_story_tool");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent offer = shadowOf(host).getNextStartedActivity();
        assertEquals(IntroAndSubscribeActivity.class.getName(), offer.getComponent().getClassName());
        // The offer screen receives the server's response, with subscribed false.
        assertFalse(((SubscriptionResponse) offer.getSerializableExtra("subscriptionResponse")).getSubscribed());

        // Paid, as only test code can make it: the server's answer for this product.
        server.server.route("GET", "v2/me/purchase/details", request -> {
            JsonObject paid = new JsonObject();
            paid.addProperty("subscribed", true);
            return paid;
        });
        // The same check again, now answered by the route above.
        new CheckSubscription(host).checkSubscription("photo_story_tool");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(21, picker.getIntExtra("toolId", -1));
        assertEquals(3, picker.getIntExtra("minSelectable", -1));
    }
}
