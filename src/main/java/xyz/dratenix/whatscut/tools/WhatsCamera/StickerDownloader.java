/*
 * Downloads a GIF from a URL with PRDownloader into the sticker folder as Sticker.gif. It reports
 * the outcome to a DownloadListener as the SUCCESS or ERROR string.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

/**
 *
 * Class to handle Download of Stickers
 *
 * */
public class StickerDownloader {

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    private DownloadListener downloadListener;

    public interface DownloadListener {
        void onDownloadCompete(String status);
    }


    public StickerDownloader(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // Initializes PRDownloader with the application instance each time a StickerDownloader is
        // built, so it is ready before any downloadSticker call.
        PRDownloader.initialize(MyApplication.getInstance());
    }

    /**
     *
     * @param url : GIF URl which needs to download
     * */
    public void downloadSticker(String url) {
        // The fixed file name means every download targets the same Sticker.gif path.
        PRDownloader.download(url, CreateFolderClass.getStickerFolder(), "Sticker.gif")
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadListener.onDownloadCompete(SUCCESS);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The error details are dropped, so listeners learn only ERROR.
                        downloadListener.onDownloadCompete(ERROR);
                    }
                });
    }
}
