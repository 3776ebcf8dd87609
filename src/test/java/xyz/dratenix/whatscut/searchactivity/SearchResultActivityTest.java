/*
 * Checks that a shared story link opened in the search-result screen leads to the story viewer,
 * and that the viewer shows that story. One account posts a story and a second account is then
 * signed in. SearchResultActivity is launched with an ACTION_VIEW intent whose path ends in the
 * story id. The intent it starts is read from Robolectric's shadow, and the viewer is built from
 * that same intent.
 */
package xyz.dratenix.whatscut.searchactivity;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aStoryLinkOpensTheStoryInTheViewer() throws Exception {
        server.signIn("owner");
        String storyId = server.postStory("sunset");
        // The link is opened by a different account from the poster, so the viewer has to load
        // another user's story rather than one of its own.
        server.signIn("viewer");

        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/p/" + storyId))).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryStreamingActivity.class.getName(), opened.getComponent().getClassName());

        StoryStreamingActivity viewer = Robolectric.buildActivity(StoryStreamingActivity.class, opened).setup().get();
        // The viewer fills its stream list asynchronously, so the check polls until shows finds
        // the poster's name in that list.
        waitFor("the linked story", () -> shows(viewer.findViewById(R.id.story_stream_recyclervw), "owner"));
    }
}
