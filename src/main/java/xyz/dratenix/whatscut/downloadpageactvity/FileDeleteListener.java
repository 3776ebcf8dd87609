package xyz.dratenix.whatscut.downloadpageactvity;

/**
 * Told by a video list's adapter that the file at a position was deleted from disk.
 */
public interface FileDeleteListener {
    void onDelete(int position);
}
