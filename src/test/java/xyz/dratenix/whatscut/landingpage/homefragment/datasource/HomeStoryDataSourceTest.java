/*
 * Checks that the home wall keeps its first page in the Room database and shows it offline.
 * Online, the wall must list friend's story and the database's home story DAO must hold it. The
 * story is then deleted on the server and the network set to none. A new landing page must still
 * list the story, which can only come from the stored copy.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.datasource;

import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.StoryPagedListAdapter;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.models.WallObject;

/**
 * The home wall stores its first page in Room and shows it from there when the device is offline.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStoryDataSourceTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void offlineHomeWallShowsTheWallStoredOnline() throws Exception {
        SignInResponse friend = server.signIn("friend");
        String story = server.postStory("Sunset over the bay");
        server.signIn("tester");
        ApiClient.getInterface().followUser(friend.getUser_id()).execute();

        ActivityController<LandingPageActivity> online = Robolectric.buildActivity(LandingPageActivity.class).setup();
        RecyclerView onlineWall = online.get().findViewById(R.id.homeFragment_recyclerView_wall);
        // The story must reach both the on-screen list and the database before going offline. The
        // second wait covers a database write that happens after the list updates.
        waitFor("the story in the wall", () -> indexOf(((StoryPagedListAdapter) onlineWall.getAdapter()).getCurrentList(), story) >= 0);
        waitFor("the wall stored", () -> indexOf(AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .homeStoryDao().getAllWallPosts(), story) >= 0);
        // The online activity is destroyed so it cannot refresh the wall once the network is
        // switched off.
        online.pause().stop().destroy();
        // Gone from the server, so only the stored wall can show it.
        server.signIn("friend");
        // The delete is made as friend, the story's author, before switching back to tester.
        ApiClient.getInterface().deleteStory(story).execute();
        server.signIn("tester");

        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the connectivity manager report no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<LandingPageActivity> offline = Robolectric.buildActivity(LandingPageActivity.class).setup();
        RecyclerView wall = offline.get().findViewById(R.id.homeFragment_recyclerView_wall);
        waitFor("the stored story in the wall", () -> indexOf(((StoryPagedListAdapter) wall.getAdapter()).getCurrentList(), story) >= 0);
        offline.pause().stop().destroy();
    }

    /**
     * Same linear search as the landing page test: rows without a story are skipped, and a null
     * list or a missing id gives -1.
     */
    private static int indexOf(List<WallObject> rows, String storyId) {
        for (int i = 0; rows != null && i < rows.size(); i++)
            if (rows.get(i).getStory() != null && storyId.equals(rows.get(i).getStory().get_id())) return i;
        return -1;
    }
}
