package xyz.dratenix.whatscut.downloadpageactvity;

import xyz.dratenix.whatscut.shared.models.Post;

/**
 * Receives the videos FileFetchAsyncTask finds in a folder, one at a time, on the main thread.
 */
public interface FileFetchListener {
    void onFetchFinished();

    void onFileRecieved(Post post);
}
