/*
 * Drives MusicPickerActivity against the stub server. It signs in, waits for two latest tracks and
 * taps the first one's download icon. It then waits for the track's name on the downloads page and
 * for its file to be non-empty, and finally plays and selects it. The activity's result must be
 * RESULT_OK, carrying the downloaded file's path and the track's name. Each step waits through
 * waitFor, which idles the main looper until the condition holds.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;
import static xyz.dratenix.whatscut.audiostatus.AudioTestSupport.layOut;

@RunWith(RobolectricTestRunner.class)
public class MusicPickerActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** A track of the store's latest is downloaded into the music folder and Room (the downloads page), played from there, and returned to the caller. */
    @Test
    public void aDownloadedTrackIsStoredPlayedAndReturnedToTheCaller() throws Exception {
        server.signIn("tester");
        MusicPickerActivity picker = Robolectric.buildActivity(MusicPickerActivity.class, new Intent()).setup().get();
        // Right after setup the list may still be missing or empty, so the test checks both that
        // the view exists and that it holds two items.
        waitFor("the latest tracks", () -> picker.findViewById(R.id.latest_recyclerview) != null
                && ((RecyclerView) picker.findViewById(R.id.latest_recyclerview)).getAdapter().getItemCount() == 2);
        RecyclerView latest = picker.findViewById(R.id.latest_recyclerview);
        // findViewHolderForAdapterPosition finds only holders that are laid out, so the list is
        // laid out before every lookup.
        layOut(latest);
        // The file the download is expected to write into the music folder.
        File track = new File(CreateFolderClass.getMusicDownloadsFolder(), "m2.mp3");

        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloaded_icon).performClick();
        RecyclerView downloads = picker.findViewById(R.id.downloaded_list_recycler_view);
        waitFor("the track on the downloads page", () -> {
            // The downloads list fills after the download finishes, so it is laid out again on
            // each poll before searching it.
            layOut(downloads);
            return shows(downloads, "Upbeat tone");
        });
        assertTrue(track.length() > 0);
        // That page is the one under the "Downloads" tab.
        assertEquals(picker.getString(R.string.downloads_text), picker.tabLayout.getTabAt(1).getText());
        assertTrue(picker.viewPagerAdapter.getItem(1) instanceof DownloadedAudioFragment);

        // Robolectric's ShadowMediaPlayer can only prepare a source whose media info has been
        // registered: here 2000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        layOut(latest);
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_item).performClick();
        // The select icon is awaited because it appears only after the item has been tapped.
        waitFor("the select button", () -> {
            layOut(latest);
            return latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_icon).isShown();
        });
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_icon).performClick();

        // Selecting sets the activity's result; the path must be the downloaded file, not a remote
        // address.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(track.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("audio_path"));
        assertEquals("Upbeat tone", shadowOf(picker).getResultIntent().getStringExtra("audioName"));
    }
}
