/*
 * Checks that the trending hashtag list shows the tag of a story posted by another user, and that
 * tapping the tag opens SearchResultActivity in tag mode. The started intent is then replayed to
 * build that screen, whose story grid must fill with the single tagged story.
 */
package xyz.dratenix.whatscut.explore;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ExploreTagListActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void trendingHashtagsAreListedAndOpenTheirStoryGrid() throws Exception {
        server.signIn("owner");
        // The second argument is the story's tag, which the list later shows as "#sky".
        server.postStory("sunset", "sky");
        server.signIn("viewer");

        ExploreTagListActivity activity = Robolectric.buildActivity(ExploreTagListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreTagListActivity.class).putExtra(Constants.KEY_REQUEST_CODE, "103")).setup().get();
        RecyclerView tags = activity.findViewById(R.id.explore_tag_list_recyclerview);
        // The list fills asynchronously from the server, so this waits until the first row has
        // been bound before reading it.
        waitFor(() -> tags.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, tags.getAdapter().getItemCount());
        // The shown name carries a leading '#' that the posted tag did not have.
        assertEquals("#sky", ((TextView) tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_search_hash_tag_list_name)).getText().toString());

        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hashtag_item_root_lyt).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        // A "from" value of "tag" is what the search result screen receives for a tag tap.
        assertEquals("tag", opened.getStringExtra("from"));
        // The tag's story grid on the search result screen.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        RecyclerView grid = result.findViewById(R.id.homeFragment_recyclerView_wall);
        // Exactly one grid item is expected: the one story posted with the tag.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }
}
