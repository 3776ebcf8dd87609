/*
 * Checks that BlockedUsersActivity lists one row for each user in the server's answer. The server
 * has no blocking, so the test replaces the answer to the profile path, which the app reads the
 * blocked list from, with a one-user array. It waits for the first row and checks the row count
 * and the user name.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class BlockedUsersActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void blockedUsersAreListedOncePerUser() throws Exception {
        // Signing in first gives the activity's requests a session.
        server.signIn("viewer");
        // The app reads the blocked list from the profile path; the server has no blocking, so the
        // test gives that answer.
        server.server.route("GET", "v1/me/profile", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", "u1");
            user.addProperty("username", "pest");
            JsonArray list = new JsonArray();
            list.add(user);
            return list;
        });

        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        RecyclerView blocked = activity.findViewById(R.id.activity_blocked_users_list_recycler_view);
        // No label is given to the wait; it ends once the answer is loaded and the first row is
        // bound.
        waitFor(() -> blocked.findViewHolderForAdapterPosition(0) != null);

        // One user in the answer must give exactly one row, not one per field or a repeated row.
        assertEquals(1, blocked.getAdapter().getItemCount());
        assertEquals("pest", ((TextView) blocked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.blocked_user_profile_user_name_text_view)).getText().toString());
    }
}
