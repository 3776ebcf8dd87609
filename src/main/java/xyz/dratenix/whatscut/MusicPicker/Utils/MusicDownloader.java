/*
 * Makes a MusicItem's audio available as a local file in the music downloads folder and records it
 * in the app database. startDownloading names the file from the item id plus the extension taken
 * from its audio URL. An existing file is reused at once; otherwise DownloadManager fetches it. On
 * success the item gets its file path, the DownloadListener is told along with the original
 * position, and the item is inserted through musicListDao. A failed download only shows a toast,
 * and the listener is not called.
 */
package xyz.dratenix.whatscut.MusicPicker.Utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import xyz.dratenix.whatscut.DownloadManager;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class MusicDownloader {

    private MusicItem item;
    /**
     * The position is handed back unchanged to the listener, so the caller can find the item it
     * started.
     */
    private int position;
    private Context context;
    private DownloadListener downloadListener;

    public MusicDownloader(MusicItem item, int position, Context context, DownloadListener downloadListener) {
        this.item = item;
        this.position = position;
        this.context = context;
        this.downloadListener = downloadListener;
    }

    public void startDownloading() {

        String musicFolderPath = CreateFolderClass.getMusicDownloadsFolder();

        String fileName = item.getId() + FileUtil.getFileExtension(item.getAudioUrl());

        File file = new File(musicFolderPath, fileName);
        // A file already on disk skips the network, and the item is inserted with its selection
        // flag as it stands.
        if (file.exists()) {

            item.setFilePath(file.getAbsolutePath());

            downloadListener.onDownloadComplete(item, position);

            AppDatabase.getInstance(context)
                    .musicListDao()
                    .insertMusic(item);

        } else {
            String url = item.getAudioUrl();
            DownloadManager.getInstance().downloadFile(musicFolderPath, fileName, url, new DownloadManager.DownloadListener() {
                @Override
                public void onDownloadComplete() {


                    // The path is rebuilt from the same folder and file name that were given to
                    // downloadFile.
                    String audioPath = new File(CreateFolderClass.getMusicDownloadsFolder(), fileName).getAbsolutePath();

                    item.setFilePath(audioPath);

                    downloadListener.onDownloadComplete(item, position);

                    boolean isSelected = false;

                    // The item is stored unselected; its selection is restored afterwards
                    if (item.isSelected()) {
                        isSelected = true;
                        item.setSelected(false);
                    }
                    AppDatabase.getInstance(context)
                            .musicListDao()
                            .insertMusic(item);

                    if (isSelected)
                        item.setSelected(true);


                }

                @Override
                public void onDownloadFailed() {
                    Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public interface DownloadListener {


        /**
         * Called only on success, with the same item, which now carries its absolute file path.
         */
        void onDownloadComplete(MusicItem audio, int position);
    }
}
