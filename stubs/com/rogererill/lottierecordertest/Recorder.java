/*
 * Replacement for lottierecordertest's Recorder (library not served): writes the frames it gets as
 * PNGs beside the output file, then hands them to the mobile-ffmpeg replacement to make the MP4.
 */
package com.rogererill.lottierecordertest;

import android.graphics.Bitmap;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class Recorder {

    final int width;
    final int height;
    private final File output;
    private final File frameFolder;
    private int frameCount;

    public Recorder(int width, int height, File output) {
        this.width = width;
        this.height = height;
        this.output = output;
        this.frameFolder = new File(output.getPath() + ".frames");
    }

    void begin() {
        deleteFrames();
        frameFolder.mkdirs();
        frameCount = 0;
    }

    void addFrame(Bitmap frame) throws IOException {
        File file = new File(frameFolder, String.format(Locale.US, "%06d.png", frameCount++));
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Encodes the frames into the output file; true when ffmpeg succeeded. */
    boolean end(int framesPerSecond) {
        int rc = FFmpeg.execute(new String[]{"-y", "-framerate", String.valueOf(framesPerSecond),
                "-i", new File(frameFolder, "%06d.png").getPath(),
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", output.getPath()});
        deleteFrames();
        return rc == FFmpeg.RETURN_CODE_SUCCESS;
    }

    private void deleteFrames() {
        File[] files = frameFolder.listFiles();
        if (files != null) for (File f : files) f.delete();
        frameFolder.delete();
    }
}
