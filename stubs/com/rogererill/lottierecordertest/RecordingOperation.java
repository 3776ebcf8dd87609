/*
 * Replacement for lottierecordertest's RecordingOperation (library not served): draws every frame
 * of the FrameCreator at 30 frames a second into the Recorder, on the calling thread, reporting
 * progress in percent; finished() comes after the video is encoded, or after a failure (logged).
 */
package com.rogererill.lottierecordertest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.io.IOException;

public class RecordingOperation {

    private static final String TAG = "RecordingOperation";
    private static final int FRAMES_PER_SECOND = 30;

    public interface FinishListner {
        void finished();

        void update(float progress);
    }

    private final Recorder recorder;
    private final FrameCreator frameCreator;
    private final FinishListner listener;

    public RecordingOperation(Recorder recorder, FrameCreator frameCreator, FinishListner listener) {
        this.recorder = recorder;
        this.frameCreator = frameCreator;
        this.listener = listener;
    }

    public void start() {
        int total = frameCreator.getTotalFrames();
        Bitmap frame = Bitmap.createBitmap(recorder.width, recorder.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        try {
            recorder.begin();
            for (int i = 0; i < total; i++) {
                frameCreator.drawFrame(i, canvas);
                recorder.addFrame(frame);
                listener.update(100f * (i + 1) / total);
            }
            if (!recorder.end(FRAMES_PER_SECOND)) {
                Log.e(TAG, "encoding failed");
            }
        } catch (IOException e) {
            Log.e(TAG, "frame not written", e);
        }
        listener.finished();
    }
}
