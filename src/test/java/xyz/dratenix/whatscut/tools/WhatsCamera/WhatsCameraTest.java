/*
 * Runs the in-app camera screen without a device. Clips are written by MediaTestFiles and passed
 * to the screen's Listener as VideoResult objects built by reflection. A ten-second song is
 * offered and refused, and the 30-second duration is chosen. Then clips of 2 and 3 seconds are
 * reported. Done must start VideoEditActivity with one joined video of about 5000 ms and no audio
 * path.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.cyrenix.wcpmediacodex.MediaTestFiles;
import com.otaliastudios.cameraview.VideoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class WhatsCameraTest {

    /** What the camera reports for a clip it has written; the device is not here, so the clip is a made file. */
    private static VideoResult clip(File file) throws Exception {
        // Both constructors are reached by reflection with setAccessible; only file is set on the
        // stub, and every other field keeps its default value.
        Constructor<VideoResult.Stub> stub = VideoResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        VideoResult.Stub result = stub.newInstance();
        result.file = file;
        Constructor<VideoResult> video = VideoResult.class.getDeclaredConstructor(VideoResult.Stub.class);
        video.setAccessible(true);
        return video.newInstance(result);
    }

    @Test
    public void thirtySecondsThenTwoClipsJoinedForTheTrimmer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateFolderClass.createRootWCPFolder();  // as the landing page does when the app starts
        WhatsCamera camera = Robolectric.buildActivity(WhatsCamera.class).setup().get();
        // Runs the main-thread work queued by setup before the buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // A ten-second song is picked first, and refused as shorter than the shortest duration.
        File folder = new File(CreateFolderClass.getCameraVideoFolder());
        // Written into the camera video folder, which createRootWCPFolder made above.
        File song = MediaTestFiles.video(folder, "song.mp4", 10);
        MediaTestFiles.describe(song);
        camera.findViewById(R.id.add_music_button).performClick();
        // Returns the song as the result of whatever activity the music button started.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("audio_path", song.getAbsolutePath()));

        camera.findViewById(R.id.selector_two).performClick();
        // Selector two gives a 30-second limit, shown as a progress bar maximum of 30000 ms.
        assertEquals(30_000, ((ProgressBar) camera.findViewById(R.id.progress_bar)).getMax());

        // A Listener bound to this camera instance, called directly in place of the camera
        // library's callbacks.
        WhatsCamera.Listener listener = camera.new Listener();
        listener.onVideoTaken(clip(MediaTestFiles.video(folder, "camera_video_0.mp4", 2)));
        listener.onVideoTaken(clip(MediaTestFiles.video(folder, "camera_video_1.mp4", 3)));
        camera.findViewById(R.id.done_button).performClick();

        waitFor("the joined clips", () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent trimmer = shadowOf(camera).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals("FROM_CAMERA", trimmer.getStringExtra("PARAM_KEY"));
        // The refused song is not passed on to the trimmer.
        assertNull(trimmer.getStringExtra("audio_path"));
        // The 2 s and 3 s clips join into about 5000 ms, with 300 ms allowed either way.
        assertEquals(5000, MediaTestFiles.durationMs(new File(trimmer.getStringExtra("video_path"))), 300);
    }
}
