/*
 * Checks that the popular user list, configured from the server's "trending_users" explore
 * section, shows the one other account under the toolbar title "Popular creators". Clicking that
 * row must open SearchResultActivity with the owner's id as the "user_id" extra.
 */
package xyz.dratenix.whatscut.explore;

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
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ExploreUserListActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void popularUsersAreListedUnderTheSectionTitleAndOpenTheirProfile() throws Exception {
        // The owner's id is kept to compare with the profile intent's extra later.
        String ownerId = server.signIn("owner").getUser_id();
        server.signIn("viewer");

        ExploreUserListActivity activity = Robolectric.buildActivity(ExploreUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreUserListActivity.class)
                        .putExtra(Constants.KEY_FROM, Constants.TYPE_POPULAR_USER_LIST)
                        .putExtra(Constants.KEY_CONFIG_DATA, PoDDetailsActivityTest.config("trending_users"))).setup().get();
        RecyclerView users = activity.findViewById(R.id.explore_user_list_recyclerview);
        waitFor("the popular users", () -> users.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, users.getAdapter().getItemCount());
        // The title may be set only after loading, so it is awaited rather than asserted directly.
        waitFor("the title", () -> shows(activity.findViewById(R.id.explore_users_toolbar), "Popular creators"));

        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ownerId, opened.getStringExtra("user_id"));
    }
}
