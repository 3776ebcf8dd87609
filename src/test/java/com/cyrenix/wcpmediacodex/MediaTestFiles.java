package com.cyrenix.wcpmediacodex;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.callMuxerService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

/** Small media made by the machine's ffmpeg, and a wait for a library call's result. */
public final class MediaTestFiles {

    private MediaTestFiles() {
    }

    public static File video(File dir, String name, int seconds) throws Exception {
        File out = new File(dir, name);
        run("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "mpeg4", "-g", "1", "-c:a", "aac", "-shortest", out.getAbsolutePath());
        return out;
    }

    public static File image(File dir, String name, String colour) throws Exception {
        File out = new File(dir, name);
        run("-f", "lavfi", "-i", "color=c=" + colour + ":s=64x80", "-frames:v", "1", out.getAbsolutePath());
        return out;
    }

    /** What a device's media retriever reads from the file: its length, size, bit rate and whether it has sound. */
    public static void describe(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=bit_rate",
                "-of", "default=noprint_wrappers=1", file.getAbsolutePath()).start();
        String info = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        info += "\nduration=" + durationMs(file) + "\nhas_audio=" + (info.contains("codec_type=audio") ? "yes" : "no");
        String[] names = {"duration", "has_audio", "width", "height", "bit_rate"};
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_BITRATE};
        for (String line : info.split("\n"))
            for (int i = 0; i < names.length; i++)
                if (line.startsWith(names[i] + "=") && !line.endsWith("N/A")) {
                    // by path and by file URI, the two ways the app names a file to the retriever
                    addMetadata(file.getAbsolutePath(), keys[i], line.substring(names[i].length() + 1));
                    addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                            keys[i], line.substring(names[i].length() + 1));
                }
    }

    /** Runs the muxer service as the app started it and gives the file it readied for upload. */
    public static File muxed(Intent service) {
        Context app = RuntimeEnvironment.getApplication();
        UploadDataSharePreferences.setPayloadReady(app, false);  // kept in a static field across tests
        Robolectric.buildIntentService(callMuxerService.class, service).create().startCommand(0, 1);
        waitFor("the muxed video", () -> UploadDataSharePreferences.isPayloadReady(app));
        return new File(UploadDataSharePreferences.getExtraDetails(app, UploadDataSharePreferences.KEY_UPLOAD_FILE_PATH));
    }

    public static void run(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        assertEquals("ffmpeg " + String.join(" ", args), 0, p.waitFor());
    }

    public static long durationMs(File file) {
        return FFmpeg.getMediaInformation(file.getAbsolutePath()).getDuration();
    }

    /** Runs the main looper until the reference is set, for results that arrive through AsyncTask. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
