/*
 * Runs the library's operations one after another on small generated media and checks each
 * output's length against an expected value within a tolerance. Each operation goes through the
 * helper run, which hands it a listener, waits on the main looper for the outcome and fails on
 * error, cancel or timeout. It returns the success message, so the splicer's piece count and path
 * prefix can be read from it. In the video test the operations share one output file and overwrite
 * it, so each duration check has to come right after its own operation.
 */
package com.cyrenix.wcpmediacodex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.AudioExtractor;
import com.cyrenix.wcpmediacodex.Video.AudioTrimmer;
import com.cyrenix.wcpmediacodex.Video.AudioVideoMuxer;
import com.cyrenix.wcpmediacodex.Video.FastForward;
import com.cyrenix.wcpmediacodex.Video.VideoAudioMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoImageMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoSplicer;
import com.cyrenix.wcpmediacodex.Video.WaterMarkAdder;
import com.cyrenix.wcpmediacodex.audio.AudioConcat;
import com.cyrenix.wcpmediacodex.audio.AudioConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** The library's operations that no screen's test runs, each on small media, as their callers build them. */
@RunWith(RobolectricTestRunner.class)
public class MediaOperationsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void videoOperations() throws Exception {
        File video = MediaTestFiles.video(tmp.getRoot(), "in.mp4", 5);
        File still = MediaTestFiles.video(tmp.getRoot(), "still.mp4", 2);
        File out = new File(tmp.getRoot(), "out.mp4");

        List<String> indexed = new ArrayList<>();  // the device's media index, as the pieces are added to it
        // Registered as the MediaStore provider, so each insert records the DATA path of the file
        // being indexed; queries return null and the other changes do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { indexed.add(v.getAsString(MediaStore.Video.Media.DATA)); return u; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Cutting 0 to 5000 ms into 2000 ms pieces gives 2000, 2000 and 1000 ms, which is three
        // pieces.
        String pieces = run(l -> new VideoSplicer().with(app).setVideo(video.getAbsolutePath())
                .setStartTime(0).setEndTime(5000).setSpliceLength(2000).run(l));
        // The message is read as "count,prefix". The text before the first comma is the piece
        // count; the rest is a path prefix, and the piece number plus ".mp4" completes it, e.g.
        // prefix + "3.mp4" for the last piece.
        String prefix = pieces.substring(pieces.indexOf(',') + 1);
        assertEquals("3", pieces.substring(0, pieces.indexOf(',')));
        assertEquals(2000, MediaTestFiles.durationMs(new File(prefix + "2.mp4")), 300);
        assertEquals(1000, MediaTestFiles.durationMs(new File(prefix + "3.mp4")), 300);
        // The pieces must be indexed in order, 1 to 3, each exactly once.
        assertEquals(Arrays.asList(prefix + "1.mp4", prefix + "2.mp4", prefix + "3.mp4"), indexed);

        // audio status: the 2-s clip repeated under the song, from 1 s to 5 s of it
        run(l -> new AudioVideoMuxer().with(app).setVideo(still.getAbsolutePath()).setAudio(video.getAbsolutePath())
                .setStartTime(1).setEndTime(5).setDestination(out.getAbsolutePath()).run(l));
        // Seconds 1 to 5 of the song make 4000 ms, so the output's length follows the audio range
        // and not the 2 s clip.
        assertEquals(4000, MediaTestFiles.durationMs(out), 300);

        // photo story: the 2-s song repeated under the video
        File song = new File(tmp.getRoot(), "song.m4a");
        // Generates a 2 s AAC sine tone to serve as the song.
        MediaTestFiles.run("-f", "lavfi", "-i", "sine=duration=2", "-c:a", "aac", song.getAbsolutePath());
        run(l -> new VideoAudioMuxer().with(app).setVideo(video.getAbsolutePath()).setAudio(song.getAbsolutePath())
                .setRepeatCount(3).setStartTime(0).setEndTime(25).setDestination(out.getAbsolutePath()).run(l));
        // The expected 5000 ms matches the video's length, not the 6 s of three 2 s repeats and
        // not the end time of 25.
        assertEquals(5000, MediaTestFiles.durationMs(out), 300);
        // a song whose file name holds an apostrophe
        File quoted = new File(tmp.getRoot(), "don't stop.m4a");
        // Renaming keeps the audio identical, so the apostrophe in the path is the only difference
        // from the previous run.
        assertTrue(song.renameTo(quoted));
        run(l -> new VideoAudioMuxer().with(app).setVideo(video.getAbsolutePath()).setAudio(quoted.getAbsolutePath())
                .setRepeatCount(3).setStartTime(0).setEndTime(25).setDestination(out.getAbsolutePath()).run(l));
        assertEquals(5000, MediaTestFiles.durationMs(out), 300);

        // A 64x80 white still is used both as the watermark and as the image for VideoImageMuxer.
        File watermark = MediaTestFiles.image(tmp.getRoot(), "mark.png", "white");
        run(l -> new WaterMarkAdder().with(app).setVideo(video.getAbsolutePath()).setWatermark(watermark.getAbsolutePath())
                .setDestination(out.getAbsolutePath()).run(l));
        assertEquals(5000, MediaTestFiles.durationMs(out), 300);

        // Registers this file's duration, size, bit rate and audio presence with Robolectric's
        // MediaMetadataRetriever, by path and by file URI, before FastForward runs.
        MediaTestFiles.describe(video);
        run(l -> new FastForward().with(app).setVideo(video.getAbsolutePath()).setSpeedFactor(FastForward._2X)
                .setDestination(out.getAbsolutePath()).run(l));
        // Twice the speed halves 5000 ms to 2500 ms.
        assertEquals(2500, MediaTestFiles.durationMs(out), 300);

        run(l -> new VideoImageMuxer().with(app).setImage(watermark.getAbsolutePath())
                .setDestination(out.getAbsolutePath()).run(l));
        // A single image becomes a clip of about 2000 ms.
        assertEquals(2000, MediaTestFiles.durationMs(out), 300);
    }

    @Test
    public void audioOperations() throws Exception {
        File video = MediaTestFiles.video(tmp.getRoot(), "in.mp4", 4);
        // The segments go into a folder of their own, named audio0.m4a and audio1.m4a, and that
        // folder is what AudioConcat is given as its root.
        File segments = tmp.newFolder("segments");

        File extracted = new File(segments, "audio0.m4a");
        run(l -> new AudioExtractor().with(app).setVideo(video.getAbsolutePath())
                .setDestination(extracted.getAbsolutePath()).run(l));
        assertEquals(4000, MediaTestFiles.durationMs(extracted), 300);

        File trimmed = new File(tmp.getRoot(), "trimmed.m4a");
        run(l -> new AudioTrimmer().with(app).setAudio(extracted.getAbsolutePath()).setStartTime(1000).setEndTime(3000)
                .setDestination(trimmed.getAbsolutePath()).run(l));
        // 1000 to 3000 ms leaves 2000 ms.
        assertEquals(2000, MediaTestFiles.durationMs(trimmed), 300);

        // The trimmed clip becomes the second segment beside the extracted one.
        Files.copy(trimmed.toPath(), new File(segments, "audio1.m4a").toPath());
        File joined = new File(tmp.getRoot(), "joined.m4a");
        // 4000 + 2000 = 6000 ms. The same total is passed to setDuration, along with the segment
        // count of 2.
        run(l -> new AudioConcat().setContext(app).setFilesCount(2).setDuration(6000).setRootFolder(segments.getAbsolutePath())
                .setDestinationUrl(joined.getAbsolutePath()).setResponseListener(l).run());
        assertEquals(6000, MediaTestFiles.durationMs(joined), 300);

        File converted = new File(tmp.getRoot(), "converted.aac");
        run(l -> new AudioConverter().setContext(app).setAudioPath(joined.getAbsolutePath())
                .setDestinationPath(converted.getAbsolutePath()).setResponseListener(l).run());
        // The tolerance is widened to 400 ms for the converted file.
        assertEquals(6000, MediaTestFiles.durationMs(converted), 400);
    }

    /**
     * The operation receives the listener and starts itself. onSuccess stores the message, while
     * error and cancel are stored as marker strings. A null result means await's minute passed
     * with no outcome, and the assertion then fails with that message as its text.
     */
    private static String run(Consumer<FFMpegCore.exceResponseListener> operation) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        operation.accept(new FFMpegCore.exceResponseListener() {
            @Override public void onProgress(long progress) { }
            @Override public void onProgress(long progress, String message) { }
            @Override public void onSuccess(String message) { result.set(message); }
            @Override public void onError(Exception e) { result.set("error " + e.getMessage()); }
            @Override public void onCancel(String message) { result.set("cancel"); }
        });
        String message = MediaTestFiles.await(result);
        assertFalse(message, message == null || message.startsWith("error") || message.equals("cancel"));
        return message;
    }
}
