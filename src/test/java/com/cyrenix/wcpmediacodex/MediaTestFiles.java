package com.cyrenix.wcpmediacodex;

import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
