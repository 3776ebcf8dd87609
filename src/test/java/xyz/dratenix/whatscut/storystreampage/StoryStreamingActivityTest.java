/*
 * Drives the story stream screen against the server run by the SignedInServer rule. One account
 * posts a story, and a second account fetches it and opens it in the stream. That account then
 * taps the like icon, and the test polls both the server's like count and the first row's label.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.ui.StoryStreamViewHolder;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class StoryStreamingActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /**
     * Reads the story's like count from the server on each call, so it can serve as a waitFor
     * condition. Any failure, including a NullPointerException from a null body, is rethrown as a
     * RuntimeException, so callers need no throws clause.
     */
    private static int serverLikes(String storyId) {
        try {
            return ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory().getLike_count();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void likingAStoryRaisesItsLikeCountOnTheServerAndInTheView() throws Exception {
        server.signIn("owner");
        String storyId = server.postStory("sunset", "sky");
        server.signIn("viewer");
        // Fetched after signing in as the viewer, so the intent carries the story as that account
        // sees it, before any like.
        Story story = ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory();

        StoryStreamingActivity activity = Robolectric.buildActivity(StoryStreamingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryStreamingActivity.class).putExtra("story", story)).setup().get();
        RecyclerView stream = activity.findViewById(R.id.story_stream_recyclervw);
        // Rows bind some time after setup, so the first row is read only once it exists.
        waitFor(() -> stream.getChildCount() > 0);
        StoryStreamViewHolder holder = (StoryStreamViewHolder) stream.getChildViewHolder(stream.getChildAt(0));
        // The baseline is zero, so the later "1" shows exactly one increment.
        assertEquals("0", holder.likeCountTextVw.getText().toString());

        holder.likeButtonImageVw.performClick();

        // The server is polled first, so by the label check both the request and the view update
        // have happened.
        waitFor(() -> serverLikes(storyId) == 1);
        assertEquals("1", holder.likeCountTextVw.getText().toString());
    }
}
