/*
 * A lazily created single instance that starts file downloads through PRDownloader. The first
 * getInstance() call initializes the library with the application instance. downloadFile() then
 * downloads a URL into dirPath/fileName and forwards completion or failure to the caller's
 * listener.
 */
package xyz.dratenix.whatscut;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

public class DownloadManager {
    private static DownloadManager downloadManager;

    private DownloadManager() {
        PRDownloader.initialize(MyApplication.getInstance());
    }

    public static DownloadManager getInstance() {
        if (downloadManager == null)
            downloadManager = new DownloadManager();
        return downloadManager;
    }

    public void downloadFile(String dirPath, String fileName, String toUrl, DownloadListener downloadListener) {
        PRDownloader.download(toUrl, dirPath, fileName)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadListener.onDownloadComplete();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The library's Error object is not passed on, so callers only learn that
                        // the download failed.
                        downloadListener.onDownloadFailed();
                    }
                });

    }

    public interface DownloadListener {
        void onDownloadComplete();

        void onDownloadFailed();
    }

}
