/*
 * Checks that a story bookmarked through the API shows in BookmarkActivity and opens in
 * StoryStreamingActivity from there. One account posts the story and a second bookmarks it, and
 * the test sets the refresh flag as the more sheet would. Opening the first bookmark's thumbnail
 * must start the stream with the bookmark flag and the id the server gives the bookmark.
 */
package xyz.dratenix.whatscut.bookmark;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aBookmarkedStoryShowsInBookmarksAndStreamsFromThere() throws Exception {
        // The story is posted as owner and bookmarked as viewer, so the bookmark belongs to an
        // account other than the author's.
        server.signIn("owner");
        String storyId = server.postStory("sunset");
        server.signIn("viewer");
        ApiClient.getInterface().postStoryAsBookmarked(storyId, new JsonObject()).execute();
        // As the more sheet leaves it after a bookmark: the list is to be loaded afresh, once.
        SharedPreferenceManager.setRefreshBookmarkStoryList(RuntimeEnvironment.getApplication(), true);

        BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView bookmarks = activity.findViewById(R.id.recyclerview_bookmark);
        // The list fills from the server after setup, so the test waits for the first row to be
        // bound.
        waitFor(() -> bookmarks.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, bookmarks.getAdapter().getItemCount());

        bookmarks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_story_thumbnail).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryStreamingActivity.class.getName(), opened.getComponent().getClassName());
        // false as the default makes the assert fail if the flag is missing.
        assertTrue(opened.getBooleanExtra("is_bookmarked", false));
        // The expected id is the first entry of the server's first bookmark page (page 0); it is
        // the bookmark's own id, not the story's.
        assertEquals(ApiClient.getInterface().getAllBookmarkedStory(0).execute().body().get(0).getId(), opened.getStringExtra("bookmark_id"));
    }
}
