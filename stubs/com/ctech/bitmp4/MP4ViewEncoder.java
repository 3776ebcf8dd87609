/*
 * Replacement for bitmp4's MP4ViewEncoder (library not served). A worker thread writes each frame
 * given to addFrame as a PNG; stopEncode waits for the last one and hands the PNGs to the mobile-ffmpeg
 * replacement at 20 frames a second (the app adds one every 50 ms), then tells the finish listener
 * SUUCESS or the failure. While more frames wait than half the memory limit holds, the
 * NotifyhighUsage listener is told so, and told again when the worker has caught up. Listeners are
 * called on the main thread.
 */
package com.ctech.bitmp4;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.ctech.bitmp4.Interfaces.NotifyhighUsage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MP4ViewEncoder extends ViewEncoder {

    private static final String TAG = "MP4ViewEncoder";
    private static final int FRAMES_PER_SECOND = 20;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NotifyhighUsage notifyhighUsage;
    private final AtomicInteger waiting = new AtomicInteger();
    private ExecutorService worker;
    private File frameFolder;
    private int frameCount;
    private volatile boolean highUsage;
    private volatile IOException failure;

    public MP4ViewEncoder(NotifyhighUsage notifyhighUsage) {
        this.notifyhighUsage = notifyhighUsage;
    }

    /** Starts taking frames; a second call while encoding keeps the frames taken so far. */
    @Override
    public synchronized void startEncode(boolean start) {
        if (worker != null) return;
        worker = Executors.newSingleThreadExecutor();
        frameFolder = new File(outputFilePath + ".frames");
        deleteFrames();
        frameFolder.mkdirs();
        frameCount = 0;
        failure = null;
    }

    @Override
    public synchronized void addFrame(Bitmap frame) {
        if (worker == null) return;
        File file = new File(frameFolder, String.format(Locale.US, "%06d.png", frameCount++));
        int queued = waiting.incrementAndGet();
        if (!highUsage && memoryLimitMb > 0 && queued * Math.max(1, imageByteCountMb) > memoryLimitMb / 2) {
            highUsage = true;
            notifyhighUsage.notifyHighMemoryUage();
        }
        worker.execute(() -> {
            Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                failure = e;
            }
            if (waiting.decrementAndGet() == 0 && highUsage) {
                highUsage = false;
                main.post(notifyhighUsage::reachedLastFrame);
            }
        });
    }

    @Override
    public void stopEncode() {
        ExecutorService frames;
        synchronized (this) {
            frames = worker;
            worker = null;
        }
        if (frames == null) return;
        frames.execute(this::encode);
        frames.shutdown();
    }

    /** Runs on the worker after the last frame was written. */
    private void encode() {
        String status;
        if (failure != null) {
            status = "frame not written: " + failure;
        } else if (frameCount == 0) {
            status = "no frames";
        } else {
            int rc = FFmpeg.execute(new String[]{"-y", "-framerate", String.valueOf(FRAMES_PER_SECOND),
                    "-i", new File(frameFolder, "%06d.png").getPath(),
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputFilePath});
            status = rc == FFmpeg.RETURN_CODE_SUCCESS ? SUUCESS : "ffmpeg failed with " + rc;
        }
        deleteFrames();
        Log.d(TAG, "encode: " + status);
        EncodeFinishListener listener = encodeFinishListener;
        if (listener != null) main.post(() -> listener.onEncodeFinished(status));
    }

    private void deleteFrames() {
        File[] files = frameFolder.listFiles();
        if (files != null) for (File f : files) f.delete();
        frameFolder.delete();
    }
}
