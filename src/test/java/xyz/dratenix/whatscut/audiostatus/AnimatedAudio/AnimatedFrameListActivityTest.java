/*
 * Loads the animated frames from the server, taps the second one, and follows it into the music
 * picker and then the animated editor. AudioTestSupport.editorStart makes a three-second tone and
 * a picture in the temporary folder, and builds the editor's start intent from the frame the
 * picker received. The test waits for the animation to show, presses done, and waits for the
 * editor to start callMuxerService. It then checks the preprocessed clip on disk and the muxer's
 * extras.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.audiostatus.AudioTestSupport;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.shared.services.callMuxerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class AnimatedFrameListActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();
    /**
     * Holds the tone and picture made for the editor, and is removed after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** An animated frame comes down with its zip, and its animation is laid over the picture into the clip the muxer gets. */
    @Test
    public void anAnimatedFrameBecomesTheClipThatTheMuxerGets() throws Exception {
        server.signIn("tester");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnimatedFrameListActivity list = Robolectric.buildActivity(AnimatedFrameListActivity.class).setup().get();
        RecyclerView frames = list.findViewById(R.id.frame_list_recyclerview);
        // The adapter may still be null before the server answers, so it is checked before
        // counting; the server's animated list has two frames.
        waitFor("the animated frames", () -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 2);
        AudioTestSupport.layOut(frames);

        // Position 1 is the second frame of the list.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame_imgvw).performClick();
        waitFor("the music picker", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPickerActivity.class.getName(), picker.getComponent().getClassName());
        // An animated frame asks the music picker for tool 7, while the static frame test expects
        // tool 1.
        assertEquals(7, picker.getIntExtra("tool_id", 0));

        // Deleting the old clip makes the duration check below read only this run's output.
        new File(Config.PREPROCESSED_VIDEO_PATH).delete();
        Intent start = AudioTestSupport.editorStart(AnimatedAudioStatusCreateActivity.class, picker, folder.getRoot(), 3);
        AnimatedAudioStatusCreateActivity editor = Robolectric.buildActivity(AnimatedAudioStatusCreateActivity.class, start).setup().get();
        waitFor("the animation", () -> editor.mFrameImageView.getDrawable() != null);
        editor.mDoneButton.performClick();
        waitFor("the muxer", () -> shadowOf(app).peekNextStartedService() != null);

        // durationMs measures the clip written at Config.PREPROCESSED_VIDEO_PATH, which must be at
        // least 1900 ms long.
        assertTrue(MediaTestFiles.durationMs(new File(Config.PREPROCESSED_VIDEO_PATH)) >= 1900);
        Intent muxer = shadowOf(app).getNextStartedService();
        assertTrue(muxer.getBooleanExtra(callMuxerService.FROM_ANIMATED_AUDIO, false));
        // The three-second tone gives 3 × 1000 = 3000 ms, so the whole tone is used as the audio.
        assertEquals(3000, muxer.getIntExtra("_audio_end_time", -1));
        // The width must be even: 1080 would pass, 1081 would leave a remainder of 1 and fail.
        assertEquals(0, muxer.getIntExtra("_width", -1) % 2);
    }
}
