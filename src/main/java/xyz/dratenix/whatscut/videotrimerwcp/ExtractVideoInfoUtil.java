package xyz.dratenix.whatscut.videotrimerwcp;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads a video's length and its frames through one MediaMetadataRetriever.
 */
public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /**
     * The length in milliseconds, as the retriever gives it.
     */
    public String getVideoLength() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * The frame nearest to the given time in milliseconds, or null.
     */
    public Bitmap getFrameAt(long timeMs) {
        return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
