/*
 * Runs one of two FFmpeg-based media pipelines as a scheduled job, chosen by the "tool_id" extra,
 * and reads all inputs from UploadDataSharePreferences. The audio-status path renders a frame
 * image into a preprocessed video, then muxes an audio clip onto it. The gallery path overlays an
 * image on a video, optionally changes playback speed, and optionally muxes in audio. Each step
 * starts the next from its success callback, and later steps read the time, path and progress
 * fields set by earlier ones. Progress goes to a single notification, and onFinish cancels it,
 * clears the ongoing flag and ends the job.
 */
package xyz.dratenix.whatscut.shared.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.AudioVideoMuxer;
import com.cyrenix.wcpmediacodex.Video.CameraMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoImageMerger;
import com.cyrenix.wcpmediacodex.Video.VideoImageMuxer;

import java.util.Date;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameUsageNetworkCall;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Video.SlowMoVideo;

public class ProcessHDVideoService extends JobService {

    private static final String TAG = ProcessHDVideoService.class.getSimpleName();
    public static final int JOB_ID = 893;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * One id is used for posting, updating and cancelling, so each update replaces the same
     * notification instead of adding another.
     */
    public static final int NOTIF_ID = 89856;

    /**
     * processVideo loads videoStartTime and videoEndTime, and convertVideoPlayBack may rescale
     * videoEndTime before audioVideoMuxer reads it. baseProgress is the offset added to the
     * current step's progress and is raised after a step succeeds. The audio times stay 0 unless
     * processVideo finds an audio path.
     */
    private int videoStartTime, videoEndTime, baseProgress, audioStartTime = 0, audioEndTime = 0;
    private String audioPath;
    /**
     * Divisor that spreads each step's progress over the whole bar: 4 by default, 2 once
     * processVideo finds an audio path.
     */
    int noOperations = 4;
    boolean videoHasAudio;
    /**
     * Kept from onStartJob because onFinish, reached from asynchronous callbacks, needs it for
     * jobFinished.
     */
    private JobParameters jobParameters;


    public ProcessHDVideoService() {

    }

    /**
     * Returning true keeps the job alive after this method returns, and the pipelines end it later
     * through onFinish.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        initiateProcess(params.getExtras().getInt("tool_id"));
        return true;
    }

    /**
     * Returning false tells the scheduler not to reschedule the job if the system stops it early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * A tool id that matches neither case starts no pipeline.
     */
    private void initiateProcess(int toolId) {
        switch (toolId) {
            case WcpTools.TOOL_AUDIO_STATUS_ID:
                callFrameToVideoProcess();
                break;
            case WcpTools.TOOL_GALLERY_ID:
                processVideo();
                break;
        }
    }

    /**
     * The local floats shadow the int fields of the same names. This path reads its audio times
     * here and passes them to callAudioStatusMuxer, leaving the fields untouched.
     */
    private void callFrameToVideoProcess() {
        float audioStartTime = UploadDataSharePreferences.getAudioStartTime();
        float audioEndTime = UploadDataSharePreferences.getAudioEndTime();
        Log.e(TAG, "callFrameToVideoProcess: ");
        VideoImageMuxer videoImageMuxer = new VideoImageMuxer();
        // Both read and write storage permissions must be granted. If either is missing, the user
        // sees a toast and the job ends at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // log collects either a success or an error entry plus the saveHd flag, and
            // logAudioStatusPreProcess sends it when the render ends.
            JsonObject log = new JsonObject();
            JsonObject progress = new JsonObject();
            JsonObject success_log = new JsonObject();
            JsonObject error_log = new JsonObject();
            // The frame image is rendered at 1080 into PREPROCESSED_VIDEO_PATH, which
            // callAudioStatusMuxer later reads as its video input.
            videoImageMuxer.with(this)
                    .setImage(Config.FRAME_HD_IMAGE_PATH)
                    .setDestination(Config.PREPROCESSED_VIDEO_PATH)
                    .setResolution(1080)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long value, String status) {

                            Log.e(TAG, "onProgress: " + status);
                            // A progress of 0 creates and posts the indeterminate notification on
                            // the first call but skips the bar update, because
                            // showNotificationProgress ignores zero.
                            showNotificationProgress(0, true);
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);


                        }

                        @Override
                        public void onProgress(long value) {

                            Log.e(TAG, "Progress: " + value);
                            showNotificationProgress(0, true);


                        }

                        @Override
                        public void onSuccess(String filePath) {

                            Log.e(TAG, "Success: " + filePath);
                            success_log.addProperty("success",filePath);
                            log.add("success",success_log);
                            log.addProperty("saveHd",true);
                            FrameUsageNetworkCall.logAudioStatusPreProcess(log);
                            // Muxes the audio onto the video this step just wrote, using the times
                            // read before the render started.
                            callAudioStatusMuxer(audioStartTime, audioEndTime);


                            onFinish();

                        }

                        @Override
                        public void onError(Exception e) {
                            error_log.addProperty("error",e.toString());
                            log.add("error",error_log);
                            log.addProperty("saveHd",true);
                            FrameUsageNetworkCall.logAudioStatusPreProcess(log);
                            Log.e("Error: ", e.toString());
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                            onFinish();

                        }

                        @Override
                        public void onCancel(String s) {

                        }
                    });

        } else {
            Toast.makeText(this, "Permissions not granted", Toast.LENGTH_LONG).show();
            onFinish();
        }
    }

    /**
     * Muxes the audio file stored under "AUDIO_PATH" onto the preprocessed video, trimmed to the
     * given times, and writes a new mp4 named after the current time in milliseconds into the
     * created-files folder. It repeats the storage-permission check and ends the job without
     * muxing if the check fails.
     */
    private void callAudioStatusMuxer(float audioStartTime, float audioEndTime) {
        String audioFilePath = UploadDataSharePreferences.getExtraDetails(MyApplication.getInstance(), "AUDIO_PATH");
        Log.e(TAG, "callAudioStatusMuxer: " + audioStartTime + "     " + audioEndTime);
        String outputPath = CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";

        Log.d(TAG, "callMuxer: " + outputPath);

        AudioVideoMuxer audioVideoMuxer = new AudioVideoMuxer();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


            Log.d(TAG, "callAudioStatusMuxer: "+Config.PREPROCESSED_VIDEO_PATH);
            Log.d(TAG, "callAudioStatusMuxer: "+audioFilePath);
            Log.d(TAG, "callAudioStatusMuxer: "+audioStartTime);
            Log.d(TAG, "callAudioStatusMuxer: "+audioEndTime);
            Log.d(TAG, "callAudioStatusMuxer: "+outputPath);
            // The request parameters go into the log first. Progress messages and the outcome are
            // added before logAudioStatusProcess sends the object.
            JsonObject log = new JsonObject();
            log.addProperty("audio_path",audioFilePath);
            log.addProperty("start_time",audioStartTime);
            log.addProperty("end_time", audioEndTime);
            log.addProperty("output_path", outputPath);
            JsonObject progress = new JsonObject();
            JsonObject success_log = new JsonObject();
            JsonObject error_log = new JsonObject();

            // The cast applies before the division: (int) drops the fraction and integer division
            // by 1000 follows, so 12500.7 becomes 12500 and then 12.
            audioVideoMuxer.with(getApplicationContext())
                    .setVideo(Config.PREPROCESSED_VIDEO_PATH)
                    .setAudio(audioFilePath)
                    .setStartTime((int) audioStartTime / 1000)
                    .setEndTime((int) audioEndTime / 1000)
                    .setDestination(outputPath)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long value, String status) {
                            // Each status is keyed by its progress value, so a repeated value
                            // overwrites the earlier message.
                            progress.addProperty("message"+value,status);
                            // The raw value is divided by 1000 and then halved, so 64000 gives 64
                            // and then 32.
                            long progressValue = value / 1000;
                            long audioStatusPrecent = progressValue * 5 / 10;
                            Log.d(TAG, "muxing onProgress: " + audioStatusPrecent + "    " + status);

                            // The bar is determinate only from 1 to 50. A result of 32 shows as
                            // 32, while a raw value of 120000 maps to 60 and turns the bar
                            // indeterminate, and 0 leaves the notification unchanged.
                            showNotificationProgress(audioStatusPrecent, audioStatusPrecent <= 0 || audioStatusPrecent > 50);
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
                        }

                        @Override
                        public void onProgress(long value) {

                        }

                        @Override
                        public void onSuccess(String filePath) {
                            Log.d(TAG, "onSuccess: Audiostatusmuxer");
                            success_log.addProperty("success",filePath);
                            log.add("progress",progress);
                            log.add("success",success_log);
                            log.addProperty("saveHd",true);
                            FrameUsageNetworkCall.logAudioStatusProcess(log);
                            onFinish();
                        }

                        @Override
                        public void onError(Exception e) {
                            error_log.addProperty("error",e.toString());
                            log.add("progress",progress);
                            log.add("error",error_log);
                            log.addProperty("saveHd",true);
                            FrameUsageNetworkCall.logAudioStatusProcess(log);
                            onFinish();
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                            e.printStackTrace();
                        }

                        @Override
                        public void onCancel(String s) {

                        }
                    });
        } else onFinish();
    }

    /**
     * Loads the gallery inputs from preferences into fields and locals, decides whether an audio
     * mux step follows, and starts the pipeline with the image overlay.
     */
    private void processVideo() {
        String path = UploadDataSharePreferences.getExtraDetails(MyApplication.getInstance(), "VIDEO_PATH");
        videoStartTime = UploadDataSharePreferences.getInt("VIDEO_START_TIME", 0);
        videoEndTime = UploadDataSharePreferences.getInt("VIDEO_END_TIME", 0);
        String imagePath = UploadDataSharePreferences.getExtraDetails(MyApplication.getInstance(), "VIDEO_IMAGE_OVERLAY_PATH");
        videoHasAudio = UploadDataSharePreferences.getBoolean(MyApplication.getInstance(), "VIDEO_HAS_AUDIO");
        int type = UploadDataSharePreferences.getInt("VIDEO_PLAY_TYPE", 0);
        audioPath = UploadDataSharePreferences.getExtraDetails(MyApplication.getInstance(), "AUDIO_PATH");
        boolean is_audio_are_started = false;
        Log.d(TAG, "steps_steps: videoPath  - " + path);
        Log.d(TAG, "steps_steps: videoStartTime - " + videoStartTime);
        Log.d(TAG, "steps_steps: videoEndTime - " + videoEndTime);
        Log.d(TAG, "steps_steps: overlayImagePath - " + imagePath);
        Log.d(TAG, "steps_steps: videoHasAudio - " + videoHasAudio);
        Log.d(TAG, "steps_steps: videoConversionType - " + type);
        // A non-empty audio path adds the final mux step. Progress is then split over 2 operations
        // instead of 4, and the audio trim times are loaded for audioVideoMuxer.
        if (!audioPath.equals("") && !audioPath.isEmpty()) {
            is_audio_are_started = true;
            noOperations = 2;
            audioStartTime = UploadDataSharePreferences.getAudioStartTime();
            audioEndTime = UploadDataSharePreferences.getAudioEndTime();
        }

        addImageOverlay(path, imagePath, is_audio_are_started, type, videoHasAudio, noOperations);

    }

    /**
     * First gallery step: merges the overlay image into the video. On success it passes the result
     * to the speed change, to the audio mux, or to onFinish, depending on type and audio.
     */
    private void addImageOverlay(String path, String imagePath, boolean is_audio_are_started, int type, boolean videoHasAudio, int noOperations) {
        String destinationPath;
        // Only type 0 without audio writes the output straight to the created-files folder. In
        // every other case the output goes to the temp folder for the next step.
        if (type == 0 && !is_audio_are_started)
            destinationPath = CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        else destinationPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        Log.d(TAG, "addImageOverlay: " + destinationPath);
        VideoImageMerger videoImageMerger = new VideoImageMerger(MyApplication.getInstance(), 1);
        videoImageMerger.setImagePath(imagePath);
        videoImageMerger.setVideoPath(path);
        videoImageMerger.setDestinationPath(destinationPath);

        videoImageMerger.setExceResponseListener(new FFMpegCore.exceResponseListener() {
            @Override
            public void onProgress(long value, String status) {

            }

            @Override
            public void onProgress(long value) {
                Log.d(TAG, "image merger onProgress: " + value);
                // Maps this step into the first share of the bar: with baseProgress 0 and 4
                // operations, a value of 80 shows as 20.
                value = baseProgress + value / noOperations;
                showNotificationProgress(value, false);
                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
            }

            @Override
            public void onSuccess(String filePath) {
                Log.d(TAG, "onSuccess: =======>>");
                // The next step's offset is 200 / noOperations, which is 50 with 4 operations and
                // 100 with 2.
                baseProgress = 200 / noOperations;
                // Types 0 and 15 skip the speed change, and every other type goes through
                // convertVideoPlayBack.
                if (type != 0 && type != 15) {
                    convertVideoPlayBack(destinationPath, type, is_audio_are_started);
                } else {
                    if (is_audio_are_started)
                        audioVideoMuxer(destinationPath);
                    else onFinish();
                }
            }

            @Override
            public void onError(Exception e) {
                CrashlyticsService.logCrash(e);
                onFinish();
                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
            }

            @Override
            public void onCancel(String s) {
                onFinish();
                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
            }
        }).merge();
    }

    /**
     * Changes the playback speed of the overlaid video according to type, then deletes that
     * intermediate and either muxes audio or finishes. The output path is recorded under
     * "upload_file_path".
     */
    private void convertVideoPlayBack(String destinationPath, int type, boolean is_audio_are_started) {
        String outPutPath;

        // The output is a temp-folder intermediate only when an audio mux follows; otherwise it is
        // the final file.
        if (is_audio_are_started)
            outPutPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        else
            outPutPath = CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outPutPath);
        // Type 14 uses speed 2 with audio 0.5 and doubles videoEndTime. Type 16 keeps 0.5 with
        // audio 2 and halves it by integer division. Every other type uses 1 for both and leaves
        // the end time unchanged. For example, an end time of 11 becomes 22 for type 14 and 5 for
        // type 16, and audioVideoMuxer later reads this adjusted value.
        String speedFactor = "0.5";
        String audioSpeed = "2";
        if (type == 14) {
            videoEndTime *= 2;
            speedFactor = "2";
            audioSpeed = "0.5";
        } else if (type == 16) {
            videoEndTime /= 2;
        } else {
            speedFactor = "1";
            audioSpeed = "1";
        }
        SlowMoVideo slowMoVideo = new SlowMoVideo();
        String finalDestinationPath = destinationPath;
        slowMoVideo.setContext(MyApplication.getInstance())
                .setmDestinationURL(outPutPath)
                .setmSpeedFactor(speedFactor)
                .setAudioSpeedFactor(audioSpeed)
                .setmVideoURL(destinationPath)
                .setHasAudio(videoHasAudio)
                .setExceResponseListener(new FFMpegCore.exceResponseListener() {
                    @Override
                    public void onProgress(long value, String status) {

                    }

                    @Override
                    public void onProgress(long value) {
                        Log.d(TAG, "slowmo onProgress: " + value);
                        // Uses the same mapping as the overlay step, offset by the 200 /
                        // noOperations base that step set.
                        value = baseProgress + value / noOperations;
                        showNotificationProgress(value, false);
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        baseProgress = 300 / noOperations;
                        // The merged file from addImageOverlay is no longer needed once the
                        // speed-changed copy exists.
                        FileUtil.deleteFile(finalDestinationPath);
                        if (is_audio_are_started)
                            audioVideoMuxer(outPutPath);
                        else {
                            onFinish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                        CrashlyticsService.logCrash(e);
                        onFinish();
                    }

                    @Override
                    public void onCancel(String s) {
                        onFinish();
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                    }
                })
                .CreateSloMo();

    }


    /**
     * Last gallery step: muxes the stored audio onto the given video using the trim times kept in
     * the fields. It writes mux_<time>.mp4 to the created-files folder and records that path as
     * "upload_file_path", replacing any path convertVideoPlayBack stored. Without both storage
     * permissions, the job ends without muxing.
     */
    private void audioVideoMuxer(String path) {

        Log.d("logd", "audioVideoMuxer: " + videoEndTime);
        Date date = new Date();
        String outputPath = CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/mux_" + date.getTime() + ".mp4";
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);
        String audioFilePath = audioPath;

        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);
        CameraMuxer cameraMuxer = new CameraMuxer();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            cameraMuxer.with(getApplicationContext())
                    .setVideo(path)
                    .setAudio(audioFilePath)
                    .setVideoStartTime(videoStartTime)

                    .setVideoEndTime(videoEndTime)

                    .setAudioStartTime(audioStartTime)
                    .setAudioEndTime(audioEndTime)
                    .setDestination(outputPath)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long value, String status) {
                            Log.d("Started", "onProgress: " + value);
                            // Progress is value / 1000, scaled to 30 percent and offset by 20, so
                            // 100000 gives 100, then 30, then 50.
                            long progressValue = value / 1000;
                            long muxProgress = progressValue * 30 / 100;
                            muxProgress = 20 + muxProgress;
                            Log.d("logd", "muxing onProgress: " + muxProgress);
                            // Only results from 1 to 50 are saved as "upload_progress". A raw
                            // value of 200000 maps to 80, which is still shown but not saved.
                            if (muxProgress > 0 && muxProgress <= 50)
                                UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_progress", String.valueOf(muxProgress));
                            showNotificationProgress(muxProgress, true);
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), true);
                        }

                        @Override
                        public void onProgress(long value) {
                            Log.e("Progress", ": " + value);
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            onFinish();
                        }

                        @Override
                        public void onError(Exception e) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                            Log.e("Error", e.toString());
                            CrashlyticsService.logCrash(e);
                            onFinish();

                        }

                        @Override
                        public void onCancel(String s) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
                        }
                    });
        } else onFinish();
    }

    /**
     * Creates the builder on the first call, fixing its initial indeterminate flag at that point,
     * and afterwards only updates the bar out of 100. A progress of 0 posts nothing here, though
     * the first call still shows the notification through createBuilder.
     */
    private void showNotificationProgress(long progress, boolean isIndeterminate) {
        if (builder == null) {

            createBuilder(isIndeterminate);
        }
        manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (progress != 0) {
            builder.setProgress(100, (int) progress, isIndeterminate);
            manager.notify(NOTIF_ID, builder.build());
        }

    }

    private void cancelNotification() {
        manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(NOTIF_ID);
    }


    /**
     * On Android O and later the channel must exist before posting, so channel "1" is created here
     * with high importance, matching the id that getSimpleBuilder uses. The notification is then
     * posted twice: first with an empty progress bar, then with the text and a bar at 0 of 100.
     */
    private void createBuilder(boolean isIndeterminate) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence channel_Name = getString(R.string.channel_notification);
            String Description = getString(R.string.channel_notification_progress_description);
            NotificationChannel mChannel = new NotificationChannel("1", channel_Name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(Description);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        builder = getSimpleBuilder();
        builder.setProgress(0, 0, isIndeterminate);
        manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.notify(NOTIF_ID, builder.build());

        Log.d("logd", "createBuilder: ");
        builder.setContentText("Your HD story is being prepared")
                .setProgress(100, 0, isIndeterminate);
        manager.notify(NOTIF_ID, builder.build());
    }


    /**
     * Channel id "1" must match the channel created in createBuilder for the notification to show
     * on Android O and later.
     */
    private NotificationCompat.Builder getSimpleBuilder() {
        return new NotificationCompat.Builder(MyApplication.getInstance(), "1")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle("Preparing");
    }

    /**
     * Every terminal path calls this. It cancels the notification, clears the ongoing flag and
     * tells the scheduler that the job is done.
     */
    private void onFinish() {
        cancelNotification();
        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(), false);
        // Passing false means the scheduler does not reschedule the job.
        jobFinished(jobParameters, false);
    }

}
