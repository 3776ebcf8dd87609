/*
 * Checks that the followers list for the signed-in user's own profile shows exactly one follower,
 * "viewer", after viewer follows owner through the API.
 */
package xyz.dratenix.whatscut.followuser;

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
import xyz.dratenix.whatscut.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void myFollowersAreListed() throws Exception {
        String ownerId = server.signIn("owner").getUser_id();
        server.signIn("viewer");
        // The follow is made as viewer. The app then switches back to owner so the session matches
        // the "is_myProfile" extra.
        ApiClient.getInterface().followUser(ownerId).execute();
        server.signIn("owner");

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                        .putExtra("index", 0).putExtra("type", "Followers")
                        .putExtra("user_id", ownerId).putExtra("is_myProfile", true)).setup().get();
        RecyclerView followers = activity.findViewById(R.id.followers_list_recycler_view);
        // Rows bind only after the server answers, so this waits for the first view holder before
        // reading it.
        waitFor(() -> followers.findViewHolderForAdapterPosition(0) != null);

        assertEquals(1, followers.getAdapter().getItemCount());
        assertEquals("viewer", ((TextView) followers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follower_profile_user_name_text_view)).getText().toString());
    }
}
