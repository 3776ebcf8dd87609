/*
 * Tests the followed-users story feed. In the first test the viewer follows "owner" through the
 * API before the feed opens, and owner's story must appear. In the second test a scripted route
 * answers page 0 normally and holds the first next-page answer until a refresh has started. That
 * late answer repeats a story from page 0, so the feed must end with each of the two stories once.
 */
package xyz.dratenix.whatscut.followerstories;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;

import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FollowersStoryActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aFollowedUsersStoryIsInTheFeed() throws Exception {
        String ownerId = server.signIn("owner").getUser_id();
        server.postStory("sunset");
        server.signIn("viewer");
        // The follow happens before the activity is built, so the feed's first load already
        // includes owner.
        ApiClient.getInterface().followUser(ownerId).execute();

        FollowersStoryActivity activity = Robolectric.buildActivity(FollowersStoryActivity.class).setup().get();
        waitFor("the followed user's story", () -> shows(activity.findViewById(R.id.follower_story_recyclerview), "owner"));
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsShowsTheFeedFromItsStart() throws Exception {
        String ownerId = server.signIn("owner").getUser_id();
        server.postStory("sunset");
        server.postStory("dawn");
        server.signIn("viewer");
        ApiClient.getInterface().followUser(ownerId).execute();
        // Page 0 is fetched raw through the call factory of the app's own client, and the text is
        // kept so the route below can replay it unchanged.
        String firstPage = ApiClient.getClient().callFactory().newCall(new Request.Builder()
                .url(server.server.url() + "v2/me/home/following_stories?page=0").build()).execute().body().string();
        JsonObject olderPage = JsonParser.parseString(firstPage).getAsJsonObject();
        // Removing the first entry leaves a page that overlaps page 0. For example, if page 0 is
        // [A, B], olderPage is [B]. Appending it after the refresh would show three rows instead
        // of two.
        olderPage.getAsJsonArray("response").remove(0);
        // the first next-page answer is held until the refresh has been asked for
        CountDownLatch refreshed = new CountDownLatch(1);
        AtomicBoolean nextPageAsked = new AtomicBoolean();
        // Page 0 always answers with the saved first page. getAndSet lets only the first
        // later-page request block on the latch and return olderPage; every later one gets an
        // empty response.
        server.server.route("GET", "v2/me/home/following_stories", r -> {
            if (r.intQuery("page", 0) == 0) return firstPage;
            if (nextPageAsked.getAndSet(true)) return "{\"response\": []}";
            // The await's result is ignored, so if the refresh never counts down, the held answer
            // still goes out after 10 seconds.
            refreshed.await(10, TimeUnit.SECONDS);
            return olderPage;
        });

        FollowersStoryActivity activity = Robolectric.buildActivity(FollowersStoryActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.follower_story_recyclerview);
        waitFor("the feed", () -> shows(feed, "owner"));
        // The refresh is triggered only once the next-page request is in flight and blocked, which
        // sets up the race under test.
        waitFor("the next page", nextPageAsked::get);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.follower_story_swiperefresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The held page is released only after the refresh has begun, so it arrives stale.
        refreshed.countDown();
        // A count of 2 means the stale page was not appended on top of the refreshed first page.
        waitFor("the refreshed feed, both stories once", () -> feed.getAdapter().getItemCount() == 2);
    }
}
