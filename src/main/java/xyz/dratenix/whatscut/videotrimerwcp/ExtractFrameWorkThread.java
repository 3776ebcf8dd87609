/*
 * Runs on its own thread with one ExtractVideoInfoUtil, which it releases when the loop ends,
 * fails or is stopped. Results reach the owner only through the handler, as one message per saved
 * frame. stopExtract can be called from another thread to end the loop early.
 */
package xyz.dratenix.whatscut.videotrimerwcp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes count frames spread evenly over [start, end] of the video, scales each to w by h, saves it
 * as a JPEG in outDir and posts it to the handler as what 0 with a VideoEditInfo.
 */
public class ExtractFrameWorkThread extends Thread {

    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String outDir;
    private final long startTime;
    private final long endTime;
    private final int count;
    /**
     * volatile, so a stop set from the owner's thread is seen by the loop without locking.
     */
    private volatile boolean stopped;

    public ExtractFrameWorkThread(int width, int height, Handler handler, String videoPath, String outDir,
                                  long startTime, long endTime, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }

    @Override
    public void run() {
        ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(videoPath);
        try {
            // Example: 0 to 10000 ms with a count of 10 gives a step of 1000 and times 0, 1000, up
            // to 9000; the end time itself is never taken. A count of 0 or less takes no frames.
            long step = count > 0 ? (endTime - startTime) / count : 0;
            for (int i = 0; i < count && !stopped; i++) {
                long time = startTime + i * step;
                Bitmap frame = info.getFrameAt(time);
                // A frame the retriever cannot give is skipped, so fewer than count messages may
                // arrive.
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, false);
                // The file is named by the frame time, so a second run into the same folder
                // overwrites files with matching times.
                File file = new File(outDir, "thumb_" + time + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                VideoEditInfo editInfo = new VideoEditInfo();
                editInfo.path = file.getAbsolutePath();
                editInfo.time = time;
                // Checked again because a stop can come during the slow frame read; in that case
                // the file is still written but not reported.
                if (!stopped) {
                    handler.sendMessage(Message.obtain(handler, 0, editInfo));
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, and frames already sent stay valid.
            e.printStackTrace();
        } finally {
            info.release();
        }
    }

    public void stopExtract() {
        stopped = true;
    }
}
