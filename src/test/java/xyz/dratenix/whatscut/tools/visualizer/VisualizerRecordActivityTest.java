/*
 * Runs the visualizer recorder on a three-second sine tone generated with MediaTestFiles.run. The
 * intent from recording() carries a one-second audio window, the first visualizer, a white colour
 * and a red background picture. One test waits for the screen to finish, then checks that
 * PostVideoActivity starts and that the service's muxed file lasts about 1000 ms with both audio
 * and video. The other test destroys the screen mid-recording and waits for the temporary frames
 * folder to disappear. recording() also gives Robolectric's player and retriever the durations a
 * device would report.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex") // the frames' interval then counts the looper's time, as the recording's timer does
public class VisualizerRecordActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordsTheVisualizerAndMuxesItWithTheAudio() throws Exception {
        VisualizerRecordActivity recorder = Robolectric.buildActivity(VisualizerRecordActivity.class, recording()).setup().get();

        // The recorder finishes itself once it has handed the video on.
        waitFor("the recording", recorder::isFinishing);
        assertEquals(PostVideoActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());
        File video = MediaTestFiles.muxed(shadowOf(recorder).getNextStartedService());
        // The audio window runs from 0 to 1000 ms, so the video must last about 1000 ms, within
        // 300.
        assertEquals(1000, MediaTestFiles.durationMs(video), 300);
        // The command maps audio stream 0 and video stream 0 into a null output, so it succeeds
        // only if the muxed file has both.
        MediaTestFiles.run("-i", video.getAbsolutePath(), "-map", "0:a:0", "-map", "0:v:0", "-f", "null", "-");
    }

    @Test
    public void leavingWhileRecordingStopsTheRecording() throws Exception {
        ActivityController<VisualizerRecordActivity> recorder = Robolectric.buildActivity(VisualizerRecordActivity.class, recording()).setup();
        // The frames are kept in a directory under the temp folder, named after the output file
        // with .frames added.
        File frames = new File(CreateFolderClass.getTEMP_FOLDER(), "visualizer.mp4.frames");
        // At least one frame must exist, so the recording has begun before the screen is torn
        // down.
        waitFor("the first frames", () -> frames.list() != null && frames.list().length > 0);

        // The screen goes through pause, stop and destroy while its one-second recording is still
        // running.
        recorder.pause().stop().destroy();
        // The recording's second runs out after the screen is gone.
        waitFor("the frames to be dropped", () -> !frames.exists());
    }

    /**
     * Grants permissions, generates the audio, registers the shadow durations and returns the
     * launch intent; each test calls it before building the recorder.
     */
    private Intent recording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File audio = new File(tmp.getRoot(), "song.m4a");
        // Generates a 3-second 440 Hz sine tone as the song.
        MediaTestFiles.run("-f", "lavfi", "-i", "sine=frequency=440:duration=3", audio.getAbsolutePath());
        // What a device's player and retriever read from the audio and from the recorded video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(audio.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The retriever entry is keyed by the output's plain path and reports 1000 ms for the
        // recorded video.
        ShadowMediaMetadataRetriever.addMetadata(new File(CreateFolderClass.getTEMP_FOLDER(), "visualizer.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // What the editor hands on: the trimmed audio, the picture, the visualizer and its colour.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizerRecordActivity.class)
                .putExtra("audio_duration", 1000).putExtra("audio_path", audio.getAbsolutePath())
                .putExtra("audio_start_time", 0).putExtra("audio_end_time", 1000)
                .putExtra("visualizer", WcpTools.getVisualizers().get(0)).putExtra("color", "#ffffff")
                .putExtra("image_path", MediaTestFiles.image(tmp.getRoot(), "background.png", "red").getAbsolutePath());
        // The intent limits the audio to 0 to 1000 ms of the 3000 ms tone.
        return intent;
    }
}
