/*
 * Trims seconds 1 to 4 of a generated 6 s clip with VideoTrimmer, then checks that the new file
 * exists and lasts about 3 s. The listener turns each outcome into a word, which
 * MediaTestFiles.await polls for while idling the main looper.
 */
package com.cyrenix.wcpmediacodex;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.VideoTrimmer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trimsTheGivenRangeIntoANewFile() throws Exception {
        File in = MediaTestFiles.video(tmp.getRoot(), "in.mp4", 6);
        File out = new File(tmp.getRoot(), "out.mp4");
        AtomicReference<String> result = new AtomicReference<>();

        // Start and end are whole seconds here, so 1 to 4 should give 3000 ms.
        new VideoTrimmer().with(RuntimeEnvironment.getApplication())
                .setVideo(in.getAbsolutePath()).setStartTime(1).setEndTime(4)
                .setDestination(out.getAbsolutePath())
                .run(new FFMpegCore.exceResponseListener() {
                    @Override public void onProgress(long progress) { }
                    @Override public void onProgress(long progress, String message) { }
                    @Override public void onSuccess(String message) { result.set("success"); }
                    @Override public void onError(Exception e) { result.set("error " + e.getMessage()); }
                    @Override public void onCancel(String message) { result.set("cancel"); }
                });

        // await gives null after a minute with no outcome, so a hang fails as a mismatch with
        // "success".
        assertEquals("success", MediaTestFiles.await(result));
        assertTrue(out.exists());
        // 4 s − 1 s = 3000 ms, allowing 250 ms either way.
        assertEquals(3000, MediaTestFiles.durationMs(out), 250);
    }
}
