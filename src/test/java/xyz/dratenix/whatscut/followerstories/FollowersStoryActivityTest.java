package xyz.dratenix.whatscut.followerstories;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;

import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FollowersStoryActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aFollowedUsersStoryIsInTheFeed() throws Exception {
        String ownerId = server.signIn("owner").getUser_id();
        server.postStory("sunset");
        server.signIn("viewer");
        ApiClient.getInterface().followUser(ownerId).execute();

        FollowersStoryActivity activity = Robolectric.buildActivity(FollowersStoryActivity.class).setup().get();
        waitFor("the followed user's story", () -> shows(activity.findViewById(R.id.follower_story_recyclerview), "owner"));
    }
}
