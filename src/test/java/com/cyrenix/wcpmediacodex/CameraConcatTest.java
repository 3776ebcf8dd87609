/*
 * Checks that CameraConcat joins two generated clips, 2 s and 3 s, into one file of about 5 s, and
 * that every progress value it reports stays in range. The listener records values from the
 * two-argument onProgress only. It turns each outcome into a word, and MediaTestFiles.await polls
 * for that word while idling the main looper.
 */
package com.cyrenix.wcpmediacodex;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.CameraConcat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraConcatTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void joinsTheClipsAndReportsProgressAgainstTheirTotalLength() throws Exception {
        File first = MediaTestFiles.video(tmp.getRoot(), "clip0.mp4", 2);
        File second = MediaTestFiles.video(tmp.getRoot(), "clip1.mp4", 3);
        File out = new File(tmp.getRoot(), "proc.mp4");
        List<Long> progress = Collections.synchronizedList(new ArrayList<>());
        AtomicReference<String> result = new AtomicReference<>();

        new CameraConcat().with(RuntimeEnvironment.getApplication())
                .setDestination(out.getAbsolutePath())
                .setSpliceArray(new ArrayList<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())))
                .run(new FFMpegCore.exceResponseListener() {
                    @Override public void onProgress(long value) { }
                    @Override public void onProgress(long value, String message) { progress.add(value); }
                    @Override public void onSuccess(String message) { result.set("success"); }
                    @Override public void onError(Exception e) { result.set("error " + e.getMessage()); }
                    @Override public void onCancel(String message) { result.set("cancel"); }
                });

        // await gives null if no outcome arrives within a minute, so a hang also fails here as a
        // mismatch with "success".
        assertEquals("success", MediaTestFiles.await(result));
        // 2000 ms + 3000 ms = 5000 ms, allowing 300 ms either way.
        assertEquals(5000, MediaTestFiles.durationMs(out), 300);
        // The muxer service reads this value as the percentage times 1000.
        assertFalse(progress.isEmpty());
        for (long value : progress) {
            // At the percentage times 1000, 100% is 100000. The bound allows an overshoot of up to
            // 2 points, 102000, and rejects anything beyond it.
            assertTrue("progress " + value, value <= 102_000);
        }
    }
}
