/*
 * Background job that refreshes the sticker catalogue. It fetches sticker categories from the API.
 * Then, on a worker thread, it replaces the stored sticker data with the first category, downloads
 * any of that category's sticker files not yet on disk, and records that stickers were downloaded.
 * The job stays open across the network call and is ended with jobFinished on every path, without
 * asking to be rescheduled.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.StickersDao;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class StickerDownloadService extends JobService {
    public static final int JOB_ID = 332;
    private static final String TAG = StickerDownloadService.class.getSimpleName();
    /**
     * Stickers live in a stickers folder beside the files directory, inside the app's data
     * directory; the path is built when the service object is created.
     */
    private String STICKER_FOLDER = MyApplication.getInstance().getFilesDir().getParent()+"/stickers";
    StickersDao stickersDao;
    private JobParameters jobParameters;
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        getStickers();
        // True tells the scheduler the work goes on after this method returns; it ends with
        // jobFinished once the answer is handled.
        return true;
    }

    /**
     * False means a stopped job is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public void getStickers(){
        stickersDao = AppDatabase.getInstance(MyApplication.getInstance()).stickersDao();
        Call<List<StickerCategory>> call = ApiClient.getInterface().getStickers();
        ApiHelper.enqueueWithRetry(call, new Callback<List<StickerCategory>>() {
            @Override
            public void onResponse(Call<List<StickerCategory>> call, Response<List<StickerCategory>> response) {
                // Only a successful response moves on to the database work; an error status or a
                // transport failure ends the job at once.
                if(response.isSuccessful()){
                    new InsertStoryDataAsyncTask(stickersDao).execute(response.body());
                } else {
                    jobFinished(jobParameters, false);
                }
            }

            @Override
            public void onFailure(Call<List<StickerCategory>> call, Throwable t) {
                jobFinished(jobParameters, false);
            }
        });
    }

    /**
     * Runs one download check per sticker URL in the category, in list order.
     */
    private void downloadStickers(StickerCategory stickers) {
        for(int i=0;i<stickers.getStickerList().size();i++){
            checkDownloadStatus(stickers.getStickerList().get(i),MyApplication.getInstance());

        }

    }

    /**
     * All sticker downloads share this listener, and it only logs completion, so nothing waits on
     * or counts the downloads.
     */
    DownloaderService.DownloadListener downloadListener = new DownloaderService.DownloadListener() {
        @Override
        public void onProgressUpdate(int progress) {
        }

        @Override
        public void onCompleted() {
            Log.d(TAG, "onCompleted: ");
        }
    };

    /**
     * The file name comes from StickerCategory.getStickerName of the URL, so a sticker already
     * saved under that name is skipped and a rerun fetches only missing files.
     */
    public void checkDownloadStatus(String url, Context context) {

        String destinationPath = STICKER_FOLDER+"/"+ StickerCategory.getStickerName(url);
        //Create root directory if it doesn't exist
        File directory = new File(STICKER_FOLDER);
        // mkdir creates only the stickers folder itself, which is enough because its parent is the
        // app's data directory.
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdir();
        }
        File file = new File(destinationPath);
        Log.d(TAG, "checkDownloadStatus: "+file.exists()+"      "+destinationPath);

        if (!file.exists()) {
            DownloaderService downloaderService = new DownloaderService();
            downloaderService.ImageDownloader(url, destinationPath, downloadListener, context, false);

        }
    }



    private class InsertStoryDataAsyncTask extends AsyncTask<List<StickerCategory>, Void, Void> {
        private StickersDao stickersDao;
        public InsertStoryDataAsyncTask(StickersDao stickersDao) {
            this.stickersDao = stickersDao;
        }

        @Override
        protected Void doInBackground(List<StickerCategory>... stickerData) {
            try {
                stickersDao.deleteAllStickerData();
                stickersDao.insert(stickerData[0].get(0));
                downloadStickers(stickerData[0].get(0));
                SharedPreferenceManager.setStickerDownloaded(MyApplication.getInstance(),true);
            }catch (Exception e){
                e.printStackTrace();
            }
            jobFinished(jobParameters, false);
            return null;
        }
    }
}
