package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import java.util.List;

/**
 * Receives file contents, one array per file, in sorted path order.
 */
public interface OnByteLoad {
    void onByteloaded(List<byte[]> bitmapList);
}
