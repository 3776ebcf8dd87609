package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import java.util.List;

/**
 * Receives file contents, one array per file, in sorted path order, or in one-by-one mode each
 * decoded bitmap through OnLoad.
 */
public interface OnByteLoad extends OnLoad {
    void onByteloaded(List<byte[]> bitmapList);
}
