/*
 * Searches for another account from the search screen and checks that the pick is recorded and
 * opened. Two sign-ins keep owner's id, and viewer is the one who searches. Typing own on the
 * users tab lists one match. Tapping it writes one entry to the history_db_users Room database and
 * starts SearchResultActivity with that user_id.
 */
package xyz.dratenix.whatscut.searchactivity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.models.UserHistoryEntity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aUserSearchFindsTheUserAndRecordsTheSearch() throws Exception {
        String ownerId = server.signIn("owner").getUser_id();
        // The second sign-in is the account the search runs as, so owner turns up as another user
        // in the results.
        server.signIn("viewer");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.activity_search_view_pager)).setCurrentItem(1);
        ((EditText) activity.findViewById(R.id.activity_search_edit_text)).setText("own");
        RecyclerView users = activity.findViewById(R.id.fragment_user_recycler_view_user_list);
        // Waits for exactly one result and a bound holder at position 0, since the results arrive
        // asynchronously and the holder must exist before its text is read.
        waitFor(() -> users.getAdapter().getItemCount() == 1 && users.findViewHolderForAdapterPosition(0) != null);
        assertEquals("owner", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_search_user_list_username)).getText().toString());

        users.findViewHolderForAdapterPosition(0).itemView.performClick();

        // A new Room builder on the same database name reads what the activity stored.
        // allowMainThreadQueries lets the test query from its own thread.
        List<UserHistoryEntity> history = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "history_db_users")
                .allowMainThreadQueries().build().userSearchHistoryDao().getAllHistory();
        assertEquals(1, history.size());
        assertEquals(ownerId, history.get(0).getUser_id());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ownerId, opened.getStringExtra("user_id"));
    }
}
