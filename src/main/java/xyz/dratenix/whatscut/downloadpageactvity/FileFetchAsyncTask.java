package xyz.dratenix.whatscut.downloadpageactvity;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.File;

import xyz.dratenix.whatscut.shared.models.Post;

/**
 * Reads the videos of one folder off the main thread. Each file becomes a Post whose thumbnail
 * url is the file's path and whose portrait flag says whether the video is at most as wide as it
 * is high; folders and files under 10 bytes are skipped.
 */
public class FileFetchAsyncTask extends AsyncTask<Void, Post, Void> {

    private final String folderPath;
    private final FileFetchListener fileFetchListener;

    public FileFetchAsyncTask(String folderPath, FileFetchListener fileFetchListener) {
        this.folderPath = folderPath;
        this.fileFetchListener = fileFetchListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory() || file.length() < 10) {
                continue;
            }
            Post post = new Post();
            post.setThumbnail_url(file.getAbsolutePath());
            post.setPortrait(isPortrait(file.getAbsolutePath()));
            publishProgress(post);
        }
        return null;
    }

    private boolean isPortrait(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return width <= height;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Post... posts) {
        fileFetchListener.onFileRecieved(posts[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fileFetchListener.onFetchFinished();
    }
}
