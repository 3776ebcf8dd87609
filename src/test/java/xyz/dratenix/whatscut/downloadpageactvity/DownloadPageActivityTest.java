/*
 * Robolectric test of the downloads screen: it writes two video files into the configured download
 * folder, opens the activity and waits until its list shows both. It then plays the first row and
 * checks that the started intent targets VideoPlayActivity. Finally it clicks the first item of
 * that row's action popup and expects the played file to be gone and the list to hold one entry.
 */
package xyz.dratenix.whatscut.downloadpageactvity;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.config.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadPageActivityTest {

    @Test
    public void savedVideosAreListedPlayedAndDeleted() throws Exception {
        File folder = new File(Config._DOWNLOADED_VIDEOS_PATH);
        // The folder may not exist in a fresh test filesystem. If it already exists, mkdirs
        // returns false, and that result is ignored.
        folder.mkdirs();
        MediaTestFiles.video(folder, "first.mp4", 1);
        MediaTestFiles.video(folder, "second.mp4", 1);

        DownloadPageActivity activity = Robolectric.buildActivity(DownloadPageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_downloaded_video_recycler_view_downloaded_videos);
        SignedInServer.waitFor("both videos listed", () -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child views only during layout, so without this measure and
        // layout getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);

        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), played.getComponent().getClassName());
        list.getChildAt(0).findViewById(R.id.layout_downloaded_videos_image_view_actions).performClick();
        // Clicking the actions view shows a popup, and its content view is read from the
        // application's latest popup window as a ListView.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);

        // The play intent's "path" extra names the file the first row held, which ties the missing
        // file to that row.
        assertFalse(new File(played.getStringExtra("path")).exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
