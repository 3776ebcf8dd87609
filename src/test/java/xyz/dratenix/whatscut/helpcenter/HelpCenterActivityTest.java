/*
 * Checks that the help center builds its two tutorial categories from the server. Playing the
 * first tutorial of the second category must add a "Play Tutorial" fragment whose "VideoUrl"
 * argument is the server's "storage/tone.mp3" URL.
 */
package xyz.dratenix.whatscut.helpcenter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void tutorialCategoriesComeFromTheServerAndTheChosenTutorialIsPlayed() throws Exception {
        server.signIn("tester");
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.help_center_parent_recycler_view);
        // Two categories are expected from the server before the list is laid out.
        SignedInServer.waitFor(() -> categories.getAdapter().getItemCount() == 2);
        categories.measure(0, 0);
        // Measuring and laying out the list creates its child views. The 2000-pixel height leaves
        // room for both categories, so getChildAt(1) exists.
        categories.layout(0, 0, 1000, 2000);

        // the second category, "Audio status", lists its own tutorials
        RecyclerView tutorials = categories.getChildAt(1).findViewById(R.id.tutorial_list_recycler_view);
        // This is the play button of the first tutorial in the second category's nested list.
        tutorials.getChildAt(0).findViewById(R.id.play_specific_tutorial_btn).performClick();
        // The player fragment is added asynchronously under this tag, so it is awaited before
        // being read.
        SignedInServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Play Tutorial") != null);

        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("Play Tutorial");
        // The expected URL is the test server's base URL plus the served file path.
        assertEquals(server.server.url() + "storage/tone.mp3", player.getArguments().getString("VideoUrl"));
    }
}
