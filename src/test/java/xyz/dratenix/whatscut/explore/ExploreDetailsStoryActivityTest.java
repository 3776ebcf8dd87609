/*
 * Checks that the story details screen, opened with the trending-stories source and request code
 * "101", shows another user's story. "owner" posts, the app switches to "viewer", and the shared
 * helper in PoDDetailsActivityTest taps the first tile and waits for the story in the viewer.
 */
package xyz.dratenix.whatscut.explore;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.SignedInServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreDetailsStoryActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aTrendingStoryOpensInTheViewer() throws Exception {
        server.signIn("owner");
        server.postStory("sunset");
        // Signing in as viewer last leaves the app acting as someone other than the story's
        // author.
        server.signIn("viewer");

        ExploreDetailsStoryActivity activity = Robolectric.buildActivity(ExploreDetailsStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreDetailsStoryActivity.class)
                        .putExtra(Constants.KEY_FROM, Constants.TYPE_TRENDING_STORIES)
                        .putExtra(Constants.KEY_REQUEST_CODE, "101")).setup().get();
        PoDDetailsActivityTest.tapTheFirstTileAndSeeItsStory(activity);
    }
}
