/*
 * Background job that downloads the screen configuration and prepares its media ahead of use.
 * onStartJob starts getConfig, whose callback passes a non-null body to saveData. saveData stores
 * each present section through ScreenConfigSP and then prepares that section's content. Images are
 * pre-fetched into Glide's cache. Video content for the featured and feature-story sections is
 * downloaded to a local path, and a ready flag for it stays false until the download completes.
 */
package xyz.dratenix.whatscut.shared.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.models.ScreenConfig;
import xyz.dratenix.whatscut.shared.models.ScreenConfigResponse;
import xyz.dratenix.whatscut.shared.preferences.ScreenConfigSP;

public class ScreenConfigService extends JobService {
    public static final int JOB_ID = 78;


    private static final String TAG = ScreenConfigService.class.getSimpleName();

    /**
     * Returning false tells the scheduler the job is done at once; the enqueued request and any
     * downloads carry on through their own callbacks, outside the job's lifetime.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        getConfig();
        return false;
    }

    /**
     * False asks for no reschedule if the system stops the job.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public void getConfig() {
        Call<ScreenConfigResponse> call = ApiClient.getInterface().getConfig();
        call.enqueue(new Callback<ScreenConfigResponse>() {
            @Override
            public void onResponse(Call<ScreenConfigResponse> call, Response<ScreenConfigResponse> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // A response with no body, such as an error status, leaves all stored config
                // untouched.
                if (response.body() != null) {
                    saveData(response.body());
                }
            }

            @Override
            public void onFailure(Call<ScreenConfigResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Each of the four sections is handled on its own, so a response with only some sections
     * updates only those and keeps the others as previously stored.
     */
    private void saveData(ScreenConfigResponse body) {
        if (body.getFeaturedConfig() != null) {
            ScreenConfigSP.setFeaturedConfig(body.getFeaturedConfig());
            saveFeatureContents(body.getFeaturedConfig());
        }

        if (body.getSplashConfig() != null) {
            ScreenConfigSP.setSplashScreenConfig(body.getSplashConfig());
            Log.d(TAG, "saveData: " + body.getSplashConfig().getImage_url_night());
            saveSplashScreenContents(body.getSplashConfig());
        }

        if (body.getLogoConfig() != null) {
            ScreenConfigSP.setLogoConfig(body.getLogoConfig());
            saveNewLogoContents(body.getLogoConfig());
        }

        if (body.getFeatureStoryConfig() != null) {
            ScreenConfigSP.setFtStoryConfig(body.getFeatureStoryConfig());
            saveFeatureStoryContents(body.getFeatureStoryConfig());
        }

    }

    private void saveFeatureStoryContents(ScreenConfig config) {

        // An image only needs a cache fill and counts as ready at once. Any other content type is
        // treated as a file at getContentLocalUrl: if the file exists the content is ready,
        // otherwise a download starts and the flag stays false until that download's onCompleted
        // sets it true.
        if (config.getContentType() == ScreenConfig.TYPE_IMAGE) {
            cacheImage(config.getContent_url());
            ScreenConfigSP.setFtStoryContentReady(true);
        } else {
            try {
                if (FileUtil.isFileExists(config.getContentLocalUrl())) {
                    ScreenConfigSP.setFtStoryContentReady(true);
                } else {
                    downloadFtStoryVideo(config);
                    ScreenConfigSP.setFtStoryContentReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // For story-type features the owner's image URL is cached as well, whatever the content
        // type.
        if (config.getFeatureType() == ScreenConfig.FEATURE_TYPE_STORY) {
            cacheImage(config.getStory().getOwner().getUser_img_url());
        }
    }

    /**
     * Caches both the night and the regular image URL, so either variant is in Glide's cache.
     */
    private void saveNewLogoContents(ScreenConfig config) {
        cacheImage(config.getImage_url_night());
        cacheImage(config.getImage_url());
    }

    private void saveSplashScreenContents(ScreenConfig config) {
        cacheImage(config.getImage_url_night());
        cacheImage(config.getImage_url());
    }

    private void saveFeatureContents(ScreenConfig config) {

        Log.d(TAG, "saveFeatureContents: ");
        // Follows the same image-or-file rule as the feature story, but drives the featured
        // content's ready flag.
        if (config.getContentType() == ScreenConfig.TYPE_IMAGE) {
            cacheImage(config.getContent_url());
            ScreenConfigSP.setFeatureContentReady(true);
        } else {
            try {
                if (FileUtil.isFileExists(config.getContentLocalUrl())) {
                    ScreenConfigSP.setFeatureContentReady(true);
                } else {
                    downloadFeatureVideo(config);
                    ScreenConfigSP.setFeatureContentReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Glide loads the URL at its original size into its cache without displaying it; the returned
     * future is not awaited, so this returns before the image arrives.
     */
    private void cacheImage(String url) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

    }

    /**
     * Progress updates are ignored; only completion matters, and it sets the featured ready flag
     * to true.
     */
    private void downloadFeatureVideo(ScreenConfig config) {
        Log.d(TAG, "downloadFeatureVideo: " + config.getContent_url());
        DownloaderService downloaderService = new DownloaderService();
        downloaderService.ImageDownloader(config.getContent_url(), config.getContentLocalUrl(), new DownloaderService.DownloadListener() {
            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCompleted() {
                ScreenConfigSP.setFeatureContentReady(true);
            }
        }, MyApplication.getInstance(), false);
    }

    private void downloadFtStoryVideo(ScreenConfig config) {

        DownloaderService downloaderService = new DownloaderService();
        downloaderService.ImageDownloader(config.getContent_url(), config.getContentLocalUrl(), new DownloaderService.DownloadListener() {
            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onCompleted() {
                ScreenConfigSP.setFtStoryContentReady(true);
            }
        }, MyApplication.getInstance(), false);
    }
}
