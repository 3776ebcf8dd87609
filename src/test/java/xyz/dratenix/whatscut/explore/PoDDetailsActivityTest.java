/*
 * Tests the post-of-the-day screen, opened with the server's "post_of_the_day" explore config, by
 * tapping its first tile and waiting for the story in the viewer. It also holds two static helpers
 * that other explore tests in this package reuse: config, which looks up an explore section by
 * kind, and tapTheFirstTileAndSeeItsStory, which drives any such screen into
 * StoryStreamingActivity.
 */
package xyz.dratenix.whatscut.explore;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PoDDetailsActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** The explore section the server configures for this kind, as the explore page hands it on. */
    static ExploreConfig config(String kind) throws Exception {
        // The call runs synchronously on the test thread through Retrofit's execute. The first
        // section whose getConfig equals kind is returned.
        for (ExploreConfig config : ApiClient.getInterface().getExploreConfig().execute().body())
            if (config.getConfig().equals(kind)) return config;
        // If no section matches, the AssertionError names the missing kind, so the test fails
        // there instead of later with a null config.
        throw new AssertionError("no explore section " + kind);
    }

    @Test
    public void thePostOfTheDayOpensInTheViewer() throws Exception {
        server.signIn("owner");
        server.postStory("sunset");
        // The viewer signs in after the owner posts, so the tile shows a story by someone else.
        server.signIn("viewer");

        PoDDetailsActivity activity = Robolectric.buildActivity(PoDDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PoDDetailsActivity.class)
                        .putExtra(Constants.KEY_CONFIG_DATA, config("post_of_the_day"))).setup().get();
        tapTheFirstTileAndSeeItsStory(activity);
    }

    /** Taps the first tile of the screen's top row and opens the story it starts in the viewer. */
    static void tapTheFirstTileAndSeeItsStory(Activity activity) {
        // The tile appears only after the screen has loaded its data. findViewById returns the
        // first matching view in traversal order, which is how the first tile is chosen.
        waitFor("the first tile", () -> activity.findViewById(R.id.thumbnail) != null);
        activity.findViewById(R.id.thumbnail).performClick();

        // The click's own intent is replayed to build the viewer, so the viewer receives exactly
        // the extras the screen sent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        StoryStreamingActivity viewer = Robolectric.buildActivity(StoryStreamingActivity.class, opened).setup().get();
        // Success means the author's name "owner" is shown inside the viewer's story list.
        waitFor("the story in the viewer", () -> shows(viewer.findViewById(R.id.story_stream_recyclervw), "owner"));
    }
}
