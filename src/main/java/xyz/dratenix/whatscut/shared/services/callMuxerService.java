/*
 * Runs chained media jobs on an IntentService worker, choosing the chain from boolean extras on
 * the incoming intent. Each step hands a media builder a listener whose onSuccess starts the next
 * step, so call order lives in the callbacks. The video editor runs optional compression, image
 * overlay, optional speed change, then an optional audio mux. The audio-status flow can first
 * render a frame image to video, and the photo-story flow first trims audio, before each muxes.
 * Compression, overlay, speed and mux steps record their output under upload_file_path, which
 * operationsCompleted copies into the app video folder before starting the upload job.
 */
package xyz.dratenix.whatscut.shared.services;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.AudioExtractor;
import com.cyrenix.wcpmediacodex.Video.AudioTrimmer;
import com.cyrenix.wcpmediacodex.Video.AudioVideoMuxer;
import com.cyrenix.wcpmediacodex.Video.CameraMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoAudioMuxer;
import com.cyrenix.wcpmediacodex.Video.VideoCompressor;
import com.cyrenix.wcpmediacodex.Video.VideoImageMerger;
import com.cyrenix.wcpmediacodex.Video.VideoImageMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import xyz.dratenix.filesource.FolderFactory;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameUsageNetworkCall;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Video.SlowMoVideo;

/**
 * Keeps per-job state in instance fields because the steps run as chained callbacks; each callback
 * reads fields set by the step before it, such as mVideoPath, mCompressedVideoPath, baseProgress
 * and the stored intent.
 */
public class callMuxerService extends IntentService {
    private static final String TAG = callMuxerService.class.getSimpleName();
    /**
     * Extra keys whose boolean value selects a flow in onHandleIntent; all three are also read
     * again later from the stored intent, for example to choose what follows compression or a
     * finished mux.
     */
    public static final String FROM_AUDIO = "fromAudio";
    public static final String FROM_VIDEO_EDITOR = "fromVideoEditor";
    public static final String FROM_ANIMATED_AUDIO = "animatedAudio";
    ResultReceiver receiver;
    Bundle bundle=new Bundle();
    String mAudioPath,mVideoPath,mCompressedVideoPath;
    private int finalVideoWidth;
    private int finalVideoHeight;
    /**
     * Target bitrate handed to VideoCompressor as text; the default 2.5f*1000000 is 2500000, sent
     * as "2500000.0" by String.valueOf. The editor flow may replace it from finalBitRate, and the
     * animated-audio flow sets 1133000 before compressing.
     */
    private float COMPRESSION_BIT_RATE=2.5f*1000000;
    private boolean onlyCompress=false;
    /**
     * Trim bounds read from int extras and handed to CameraMuxer; mEndVideoTime is also rescaled
     * by convertVideoPlayBack when the playback speed changes.
     */
    long mStartAudioTime,mEndAudioTime,mStartVideoTime,mEndVideoTime;
    boolean onSucess=false;
    /**
     * mNoOperations is the number of equal progress slots the editor chain is split into, and
     * baseProgress is where the running step's slot starts; both feed the totalProgress formula
     * used by the single-argument onProgress callbacks.
     */
    private int mNoOperations=5,baseProgress=0;
    /**
     * Created lazily by the first showNotificationProgress call and reused for every later update
     * of notification 84; the manager is fetched again on each call.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    /**
     * Forwarded to SlowMoVideo so the speed step knows whether the source carries an audio stream;
     * read from the video_has_audio extra, default false.
     */
    private boolean videoHasAudio;
    /**
     * Kept so callbacks that run after onHandleIntent has read its extras can still check the flow
     * flags and size extras.
     */
    private Intent intent;

    public callMuxerService() {
        // IntentService uses the name given here for its worker thread.
        super("name");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;
        Log.d(TAG, "onHandleIntent: ");
        // Marks a job as in progress before any branch runs; operationsCompleted, the error
        // callbacks and several cancel callbacks set it back to false.
        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),true);

        // Flags are tested in order and only the first true one runs. This branch only stores the
        // path and sets onlyCompress; it starts no step itself.
        if (intent.getBooleanExtra("fromPostGalleryVideo",false)){
            mVideoPath = intent.getStringExtra("_video_path");
            onlyCompress = true;
        }
        else if (intent.getBooleanExtra(FROM_AUDIO,false)){
            Log.d(TAG, "onHandleIntent: "+intent.getBooleanExtra(FROM_AUDIO,false));
            mAudioPath = intent.getExtras().getString("_audio_path");
            // Times default to 0 when the extras are absent and are passed on unchanged;
            // callAudioStatusMuxer later divides them by 1000.
            int startTime = intent.getIntExtra("_audio_start_time",0);
            int endTime = intent.getIntExtra("_audio_end_time",0);
            Log.e("startTime",""+startTime);
            Log.e("endTime",""+endTime);
            // Renders the frame image into the preprocessed video first; its onSuccess then calls
            // callAudioStatusMuxer with the same times, widened here from int to float.
            callFrameToVideoProcess(startTime,endTime);
        }
        else if (intent.getBooleanExtra(FROM_ANIMATED_AUDIO,false)){
            Log.d(TAG, "onHandleIntent: "+intent.getBooleanExtra(FROM_ANIMATED_AUDIO,false));
            mAudioPath = intent.getExtras().getString("_audio_path");
            int startTime = intent.getIntExtra("_audio_start_time",0);
            int endTime = intent.getIntExtra("_audio_end_time",0);
            Log.e("startTime",""+startTime);
            Log.e("endTime",""+endTime);
            // Skips the frame render and muxes straight onto Config.PREPROCESSED_VIDEO_PATH, so
            // that file has to exist already from an earlier render.
            callAudioStatusMuxer(startTime,endTime);
        }
        else if (intent.getBooleanExtra("fromPhotoStory",false)){
            Log.d(TAG, "onHandleIntent: "+intent.getBooleanExtra("fromPhotoStory",false));
            mAudioPath = intent.getExtras().getString("_audio_path");
            int startTime = intent.getIntExtra("_audio_start_time",0);
            int endTime = intent.getIntExtra("_audio_end_time",0);
            // repeat_count defaults to 1 and travels through the trimmer's onSuccess to
            // callVideoStatusMuxer.
            int repeatCount = intent.getIntExtra("repeat_count",1);
            callAudioTrimmer(startTime,endTime,mAudioPath,repeatCount);
        }
        else  if (intent.getBooleanExtra(FROM_VIDEO_EDITOR,false)){
            prepareVideoEditProcess(intent);
        }else if (intent.getBooleanExtra("fromUseAudio",false)){
            // Extracts audio from the given video into the music library; this chain never reaches
            // operationsCompleted, so nothing is marked for upload.
            audioExtractorMuxer(intent.getStringExtra("video_path"), (MusicItem) intent.getSerializableExtra("musicItem"));
        }
        else if (intent.getBooleanExtra("fromVisualizer",true)){
            prepareVisualizertMuxer(intent);
        }
    }

    private void prepareVisualizertMuxer(Intent intent) {
        // The source video goes straight into mCompressedVideoPath because audioVideoMuxer reads
        // its input from that field; mVideoPath is not set here.
        mCompressedVideoPath = intent.getStringExtra("video_path");
        mStartVideoTime = intent.getIntExtra("video_startTime",0);
        mEndVideoTime = intent.getIntExtra("video_endTime",0);

        mAudioPath = intent.getStringExtra("audio_path");
        mStartAudioTime = intent.getIntExtra("audio_startTime",0);
        mEndAudioTime = intent.getIntExtra("audio_endTime",0);
        // A single step, so the single-argument progress is added to baseProgress as progress / 1.
        mNoOperations = 1;
        audioVideoMuxer();
    }

    private void prepareVideoEditProcess(Intent intent) {
        mVideoPath = intent.getStringExtra("video_path");
        Log.d(TAG, "prepareVideoEditProcess: steps_steps "+mVideoPath);
        mStartVideoTime = intent.getIntExtra("video_startTime",0);
        mEndVideoTime = intent.getIntExtra("video_endTime",0);
        Log.d(TAG, "prepareVideoEditProcess: "+mEndVideoTime);

        mAudioPath = intent.getStringExtra("audio_path");
        boolean hasAudioTrack = false;
        // The audio_path extra must be present, possibly empty. A non-empty value means a final
        // mux step, and the count restarts at 2 for overlay plus mux; without audio the count
        // keeps its current value.
        if (!mAudioPath.equals("") && !mAudioPath.isEmpty()){
            mNoOperations = 2;
            mStartAudioTime = intent.getIntExtra("audio_startTime",0);
            mEndAudioTime = intent.getIntExtra("audio_endTime",0);
            hasAudioTrack=true;
        }
        String imagePath = intent.getStringExtra("overlay_image_path");
        int playType = intent.getIntExtra("video_play_type",0);

        videoHasAudio = intent.getBooleanExtra("video_has_audio",false);
        Log.d(TAG, "prepareVideoEditProcess: videoHasAudio "+videoHasAudio);

        // Play types 0 and 15 keep normal speed and add no step; any other value adds the speed
        // step. With new audio, a speed change and compression the count is 2 + 1 + 1 = 4.
        if (playType!=0 && playType!=15){
            mNoOperations++;
        }

        if (intent.getBooleanExtra("compressVideo",false)){
            mNoOperations++;
            // The 960 by 540 defaults apply only when the size extras are missing; the bitrate
            // default equals the field's 2500000.
            finalVideoWidth = intent.getIntExtra("finalWidth",960);
            finalVideoHeight  = intent.getIntExtra("finalHeight",540);
            COMPRESSION_BIT_RATE = intent.getFloatExtra("finalBitRate",2.5f*1000000);
            Log.d(TAG, "checkCompressionRequired: "+finalVideoWidth+" "+finalVideoHeight);
            // Compression runs first; its onSuccess swaps mVideoPath for the compressed file and
            // then calls addImageOverlay with these same arguments.
            ffmpegCompressor(imagePath,hasAudioTrack,playType);

        }else {
            // no compression requested, go straight to the image overlay
            Log.d(TAG, "prepareVideoEditProcess: low quality");
            addImageOverlay(imagePath,hasAudioTrack,playType);
        }
    }

    private void addImageOverlay(String imagePath,boolean audioChange,int playType) {
        // Progress is split into mNoOperations equal slots. baseProgress is where the current
        // step's slot begins, and each step adds its own 0..100 progress divided by the step
        // count. After compression, with 4 steps the overlay starts at 100/4 = 25 and reports
        // 25..50; as the first step it starts at 0. Integer division means 3 steps give slots of 33.
        baseProgress = intent.getBooleanExtra("compressVideo",false) ? 100/mNoOperations : 0;

        // Each step writes to a fresh timestamped temp file, so no step overwrites its own input.
        String videoPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";

        Log.d(TAG, "addImageOverlay: steps_steps " + videoPath);
        Log.d(TAG, "addImageOverlay: "+videoPath);
        // Recorded so copyFile, run from operationsCompleted, copies the output of whichever step
        // finishes last; each later step overwrites this value.
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", videoPath);

        new VideoImageMerger(MyApplication.getInstance(), 1)
                .setImagePath(imagePath)
                .setVideoPath(mVideoPath)
                .setDestinationPath(videoPath)
                .setExceResponseListener(new FFMpegCore.exceResponseListener() {
                    @Override
                    public void onProgress(long progress, String message) {
                    }

                    @Override
                    public void onProgress(long progress) {
                        Log.d(TAG, "image merger onProgress: "+progress);
                        // Example: with 4 steps and baseProgress 25, a progress of 60 shows 25 +
                        // 60/4 = 40.
                        long totalProgress = (baseProgress + (progress / mNoOperations));
                        showNotificationProgress(totalProgress,false);
                    }

                    @Override
                    public void onSuccess(String message) {

                        Log.d(TAG, "onSuccess: =======>>");
                        // The next step, whether speed change or muxing, reports from the next
                        // slot, e.g. 25 + 100/4 = 50 with 4 steps.
                        baseProgress += 100/mNoOperations;


                        // Keeps the chain order: speed change if needed, otherwise mux when new
                        // audio was given, otherwise finish. The speed step repeats the audio
                        // decision in its own onSuccess.
                        if (playType!=0 && playType!= 15){
                            convertVideoPlayBack(videoPath,playType,audioChange);
                        }else if (audioChange){
                            // audioVideoMuxer reads its video from mCompressedVideoPath, so the
                            // overlay output is stored there first.
                            mCompressedVideoPath = videoPath;
                            audioVideoMuxer();
                        }else
                            operationsCompleted();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failure ends the chain: the ongoing flag is cleared and no later step is
                        // started.
                        CrashlyticsService.logCrash(e);
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                    }

                    @Override
                    public void onCancel(String message) {
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                    }
                })
                .merge();
    }

    private void convertVideoPlayBack(String videoPath,int playType,boolean audioChange) {
        // Registers its own temp output as the upload path, replacing the overlay output recorded
        // earlier.
        String finalVideoPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        Log.d(TAG, "convertVideoPlayBack: steps_steps "+finalVideoPath);
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", finalVideoPath);

        // These starting values are replaced in every branch below.
        String videoSpeed = "0.5",audioSpeed = "2";

        // Type 14 sets video factor 2 and audio factor 0.5 and doubles the end time that
        // CameraMuxer later receives, e.g. 10000 becomes 20000.
        if (playType==14){
            mEndVideoTime = mEndVideoTime*2;
            videoSpeed = "2";
            audioSpeed = "0.5";
        }else if (playType==16){
            mEndVideoTime = mEndVideoTime/2;
            videoSpeed = "0.5";
            audioSpeed = "2";
        }else {
            videoSpeed = "1";
            audioSpeed = "1";
        }

        new SlowMoVideo()
                .setContext(MyApplication.getInstance())
                .setmDestinationURL(finalVideoPath)
                .setmSpeedFactor(videoSpeed)
                .setAudioSpeedFactor(audioSpeed)
                .setmVideoURL(videoPath)
                .setHasAudio(videoHasAudio)
                .setExceResponseListener(new FFMpegCore.exceResponseListener() {
                    @Override
                    public void onProgress(long progress, String message) {
                    }

                    @Override
                    public void onProgress(long progress) {
                        Log.d(TAG, "slowmo onProgress: "+progress);
                        long totalProgress = (baseProgress + (progress / mNoOperations));

                        showNotificationProgress(totalProgress,false);

                    }

                    @Override
                    public void onSuccess(String message) {
                        // After the speed change the muxer's slot starts one slot later,
                        // e.g. 75 with 4 steps.
                        baseProgress += 100/mNoOperations;
                        // The overlay output is no longer needed once the speed-changed file
                        // exists, so it is deleted before the next step starts.
                        FileUtil.deleteFile(videoPath);
                        if (audioChange){
                            mCompressedVideoPath = finalVideoPath;
                            audioVideoMuxer();
                        }else
                            operationsCompleted();
                    }

                    @Override
                    public void onError(Exception e) {
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                        CrashlyticsService.logCrash(e);
                    }

                    @Override
                    public void onCancel(String message) {
                        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                    }
                })
        .CreateSloMo();
    }

    private void ffmpegCompressor(String imagePath, boolean audioChange,int playType) {
        String videoPath = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4";
        Log.d(TAG, "ffmpegCompressor: steps_steps "+videoPath);
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", videoPath);

        // Both storage permissions must be granted; otherwise no compression starts and none of
        // the listener callbacks run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            // Width, height and bitrate go to the compressor as strings, e.g. "960", "540" and
            // "2500000.0" with the defaults.
            new VideoCompressor()
                   .setVideo(mVideoPath)
                    .setDestination(videoPath)
                    .setHeight(String.valueOf(finalVideoHeight))
                    .setWidth(String.valueOf(finalVideoWidth))
                    .setBitrate(String.valueOf(COMPRESSION_BIT_RATE))
                    .with(MyApplication.getInstance())
                    .run(new FFMpegCore.exceResponseListener() {
                @Override
                public void onProgress(long progress, String message) {
                }

                @Override
                public void onProgress(long progress) {
                    Log.d(TAG, "compression onProgress: "+progress);


                    // In the editor flow compression comes first, so its share is one slot of
                    // 100/mNoOperations points, e.g. 25 points with 4 steps.
                    long totalProgress = (baseProgress + (progress / mNoOperations));

                    showNotificationProgress(totalProgress,false);


                }

                @Override
                public void onSuccess(String message) {
                    // The animated-audio flow compresses an already muxed video and finishes here;
                    // every other caller goes on to the overlay with the compressed file as its
                    // source.
                    if ( intent.getBooleanExtra(FROM_ANIMATED_AUDIO,false)){
                        operationsCompleted();
                    }else {
                        mVideoPath = videoPath;
                        addImageOverlay(imagePath,audioChange,playType);
                    }
                }

                @Override
                public void onError(Exception e) {
                    CrashlyticsService.logCrash(e);
                    UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                }

                @Override
                public void onCancel(String message) {
                }
            });

         }

    }

    /**
     * Extracts the audio track of the given video into an .m4a in the music downloads folder,
     * named by the current time in milliseconds, then stores it as a MusicItem; no notification is
     * posted for this chain.
     */
    private void audioExtractorMuxer(String from , MusicItem musicItem) {
        Log.d("logd", "audioExtractorMuxer: "+mEndVideoTime);
        Date date = new Date();
        String outputPath = CreateFolderClass.getMusicDownloadsFolder()+"/"+date.getTime()+".m4a";

        File outputFile = new File(outputPath);
        AudioExtractor audioExtractor = new AudioExtractor();

        if (ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            audioExtractor.with(getApplicationContext())
                    .setVideo(from)
                    .setDestination(outputFile.getAbsolutePath())
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress, String message) {
                            Log.d("Started", "onProgress: " + progress);
                            Log.d("logd", "muxing onProgress: " + progress);

                        }

                        @Override
                        public void onProgress(long progress) {
                            Log.e("Progress", ": " + progress);
                            long totalProgress = (baseProgress + (progress / mNoOperations));
                        }

                        @Override
                        public void onSuccess(String message) {
                            // Clears the ongoing flag itself because this chain never passes
                            // through operationsCompleted.
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                            Log.e("Success", ": Check Audio File At : " + outputPath);
                            // The source video is deleted only after extraction succeeds; on error
                            // or cancel it is kept.
                            FileUtil.deleteFile(from);

                            musicItem.setFilePath(outputPath);
                            // The duration is read back from the written file and cast to int
                            // before the item is inserted through the music list DAO.
                            musicItem.setDuration(((int) FileUtil.getMediaDuration(Uri.parse(outputPath))));
                            AppDatabase.getInstance(MyApplication.getInstance()).musicListDao().insertMusic(musicItem);
                        }

                        @Override
                        public void onError(Exception e) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                            Log.e("Error", e.toString());
                        }

                        @Override
                        public void onCancel(String message) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                        }
                    });

       }
    }

    /**
     * Muxes mCompressedVideoPath with mAudioPath through CameraMuxer, trimming both by the stored
     * start and end times, and finishes the chain on success.
     */
    private void audioVideoMuxer(){
        Log.d("logd", "audioVideoMuxer: "+mEndVideoTime);
        Date date = new Date();
        String videoPath = mCompressedVideoPath;

        String outputPath = CreateFolderClass.getTEMP_FOLDER()+"/mux_"+date.getTime()+".mp4";
        Log.d(TAG, "audioVideoMuxer: steps_steps "+outputPath);
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);

        String audioPath= mAudioPath;

        int maxProgress,startProgress;

        // Chooses the range for message-based progress: when the muxed video differs from
        // mVideoPath, ignoring case, progress maps onto 20..50, otherwise onto 0..50.
        if (!mCompressedVideoPath.equalsIgnoreCase(mVideoPath)){
            startProgress = 20;
            maxProgress = 30;
        }else {
            startProgress = 0;
            maxProgress = 50;
        }
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);
        CameraMuxer cameraMuxer = new CameraMuxer();
        if (ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The long time fields are narrowed to int for the muxer's setters.
            cameraMuxer.with(getApplicationContext())
                    .setVideo(videoPath)
                    .setAudio(audioPath)
                    .setVideoStartTime(( int) mStartVideoTime)
                    .setVideoEndTime(( int) mEndVideoTime)
                    .setAudioStartTime(( int) mStartAudioTime)
                    .setAudioEndTime(( int) mEndAudioTime)
                    .setDestination(outputPath)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress, String message) {
                            Log.d("Started", "onProgress: " + progress);
                            // The value is divided by 1000 first, so anything under 1000 gives 0.
                            // Example: 60000 gives 60 * 50 / 100 = 30 in the 0..50 range, and 60 *
                            // 30 / 100 + 20 = 38 in the 20..50 range.
                            long finalProgress = (((progress/1000) * maxProgress) / 100)+startProgress;
                            Log.d("logd", "muxing onProgress: " + finalProgress);
                            // Values at or below 0, or above 50, are shown as indeterminate, and 0
                            // itself posts nothing; only values from 1 to 50 are stored under
                            // upload_progress.
                            showNotificationProgress(finalProgress,finalProgress<=0 || finalProgress>50);
                            if (finalProgress>0 && finalProgress<=50){
                                UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_progress", String.valueOf(finalProgress));
                            }
                        }

                        @Override
                        public void onProgress(long progress) {
                            Log.e("Progress", ": " + progress);
                            // The single-argument callback uses the slot formula instead, e.g.
                            // baseProgress 75 with 4 steps and progress 40 gives 75 + 10 = 85.
                            long totalProgress = (baseProgress + (progress / mNoOperations));
                            showNotificationProgress(totalProgress,false);
                        }

                        @Override
                        public void onSuccess(String message) {
                            operationsCompleted();
                        }

                        @Override
                        public void onError(Exception e) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                            Log.e("Error", e.toString());
                            CrashlyticsService.logCrash(e);
                        }

                        @Override
                        public void onCancel(String message) {
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                        }
                    });

        }
    }

    /**
     * Finishes each chain that produces an upload: copies the last output, clears the ongoing
     * flag, marks the payload ready, removes notification 84 and starts the upload job.
     */
    private void operationsCompleted() {
        Log.d(TAG, "operationsCompleted: steps_steps");
        // Runs first so upload_file_path already names the permanent copy when the payload flag is
        // set and the upload job starts; if the copy throws, the temp path stays recorded.
        copyFile();

        UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);

        UploadDataSharePreferences.setPayloadReady(MyApplication.getInstance(),true);
        Log.d(TAG, "operationsCompleted: ");

        cancelNotification();
            new StartUploadPostJobService().initiate();
            // Only the video editor flow with saveHD on starts HD processing here, with quality 4;
            // the audio-status flow starts it with 1 before calling this method.
            if(intent.getBooleanExtra(FROM_VIDEO_EDITOR, false) && PremiumPreferences.saveHD()){
                startHdProcessing(4);
            }
    }

    /**
     * Copies the file recorded under upload_file_path into the app video folder under a
     * millisecond timestamp name and, only after both streams close, points upload_file_path at
     * the copy. Any exception is logged and leaves the preference unchanged.
     */
    private void copyFile(){
        InputStream in = null;
        OutputStream out = null;
        String outputPath = FolderFactory.getInstance().getAppVideoFolder(MyApplication.getInstance()) + "/" + System.currentTimeMillis() + ".mp4";
        String inputPath = UploadDataSharePreferences.getExtraDetails(MyApplication.getInstance(), "upload_file_path");

        try {
            // Creates the folder and any missing parents before the output stream is opened inside
            // it.
            File appFolder = new File(FolderFactory.getInstance().getAppVideoFolder(MyApplication.getInstance()));
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);
            // Copies in 1024-byte chunks until read returns -1, writing only the bytes read in
            // each pass.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Each stream is set to null right after closing so the finally block does not close
            // it a second time.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // Reached only when the whole copy completed without an exception.
            UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Closes whichever stream is still open after an exception, logging a close failure
            // instead of throwing it.
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                Log.e("tag", String.valueOf(e.getMessage()));
            }
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                Log.e("tag", String.valueOf(e.getMessage()));
            }
        }
    }

        /**
         * Renders Config.FRAME_IMAGE_PATH into Config.PREPROCESSED_VIDEO_PATH, reports the outcome
         * through FrameUsageNetworkCall, and on success hands the audio times to
         * callAudioStatusMuxer, which muxes onto that same video.
         */
        private void callFrameToVideoProcess(float startTime, float endTime){
            Log.e(TAG, "callFrameToVideoProcess: " );

            VideoImageMuxer frameToVideoCall = new VideoImageMuxer();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                // log gathers one success or error object and is sent once, from whichever of
                // those two callbacks runs.
                JsonObject log = new JsonObject();
                JsonObject progress_log = new JsonObject();
                JsonObject success_log = new JsonObject();
                JsonObject error_log = new JsonObject();
                frameToVideoCall
                        .with(this)
                        .setImage(Config.FRAME_IMAGE_PATH)
                        .setDestination(Config.PREPROCESSED_VIDEO_PATH)
                        .run(new FFMpegCore.exceResponseListener() {
                            @Override
                            public void onProgress(long progress, String message) {
                                Log.e(TAG, "onProgress: "+message);
                            }

                            @Override
                            public void onProgress(long progress) {
                                Log.e("Progress: ",""+progress);
                            }

                            @Override
                            public void onSuccess(String message) {
                                Log.e(TAG, "Success: "+message);
                                success_log.addProperty("success",message);
                                log.add("success",success_log);

                                FrameUsageNetworkCall.logAudioStatusPreProcess(log);
                                callAudioStatusMuxer(startTime,endTime);
                            }

                            @Override
                            public void onError(Exception e) {
                                error_log.addProperty("error",e.toString());
                                log.add("error",error_log);

                                FrameUsageNetworkCall.logAudioStatusPreProcess(log);

                                Log.e("Error: ",e.toString());
                                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                            }

                            @Override
                            public void onCancel(String message) {

                            }
                        });
            }else {
                // Without both permissions the chain stops here with a toast and no step runs.
                Toast.makeText(this, "Permissions not granted", Toast.LENGTH_LONG).show();
            }
        }

    /**
     * Trims audioPath between the given times into Config.PREPROCESSED_AUDIO_PATH, then passes
     * repeatCount to callVideoStatusMuxer, which reads that trimmed file.
     */
    private void callAudioTrimmer( int startTime, int endTime,String audioPath,int repeatCount){
        Log.e(TAG, "callAudioTrimmer: " );

        AudioTrimmer audioTrimmerCall = new AudioTrimmer();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            JsonObject log = new JsonObject();
            JsonObject progress_log = new JsonObject();
            JsonObject success_log = new JsonObject();
            JsonObject error_log = new JsonObject();

            audioTrimmerCall
                    .with(this)
                    .setAudio(audioPath)
                    .setStartTime(startTime)
                    .setEndTime(endTime)
                    .setDestination(Config.PREPROCESSED_AUDIO_PATH)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress, String message) {
                            Log.e(TAG, "onProgress: "+message);
                        }

                        @Override
                        public void onProgress(long progress) {
                            Log.e("Progress: ",""+progress);
                        }

                        @Override
                        public void onSuccess(String message) {
                            Log.e(TAG, "Success: "+message);
                            success_log.addProperty("success",message);
                            log.add("success",success_log);

                            // Continues the photo-story chain with the repeat count taken from the
                            // intent.
                            callVideoStatusMuxer(repeatCount);
                        }

                        @Override
                        public void onError(Exception e) {
                            error_log.addProperty("error",e.toString());
                            log.add("error",error_log);

                            // Errors go to logPhotoStoriesPreProcess and to Crashlytics before the
                            // ongoing flag is cleared.
                            FrameUsageNetworkCall.logPhotoStoriesPreProcess(log);

                            Log.e("Error: ",e.toString());
                            Crashlytics.logException(e);
                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                        }

                        @Override
                        public void onCancel(String message) {

                        }
                    });
        }else {
            Toast.makeText(this, "Permissions not granted", Toast.LENGTH_LONG).show();
        }
    }

        /**
         * Muxes mAudioPath onto Config.PREPROCESSED_VIDEO_PATH between the given times and, on
         * success, either compresses the result for animated audio or finishes the chain for audio
         * status.
         */
        private void callAudioStatusMuxer(float startTime, float endTime){
            Log.e(TAG, "callAudioStatusMuxer: "+startTime+"     "+endTime );
            // Animated audio with saveHD on writes a timestamped file in the created-files folder;
            // every other case writes to Config.getDestinationVideoPath().
            String outputPath = intent.getBooleanExtra(FROM_ANIMATED_AUDIO,false) && PremiumPreferences.saveHD() ? CreateFolderClass.getWCP_CREATED_FILES_FOLDER() + "/" + System.currentTimeMillis() + ".mp4"
                    : Config.getDestinationVideoPath();
            UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);


            Log.d("logd","callMuxer: "+ outputPath);
            AudioVideoMuxer audioVideoMuxer = new AudioVideoMuxer();
            if (ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(callMuxerService.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                Log.d("logd","callAudioStatusMuxer: "+ Config.PREPROCESSED_VIDEO_PATH);
                Log.d("logd","callAudioStatusMuxer: "+ mAudioPath);
                Log.d("logd","callAudioStatusMuxer: "+ startTime);
                Log.d("logd","callAudioStatusMuxer: "+ endTime);
                Log.d("logd","callAudioStatusMuxer: "+ outputPath);
                JsonObject log = new JsonObject();
                log.addProperty("audio_path",mAudioPath);
                log.addProperty("start_time",startTime);
                log.addProperty("end_time",endTime);
                log.addProperty("output_path",outputPath);

                JsonObject progress_log = new JsonObject();
                JsonObject success_log = new JsonObject();
                JsonObject error_log = new JsonObject();


                // The times are cast to int and then divided by 1000 with truncation, e.g. 12500
                // becomes 12 and 999 becomes 0.
                audioVideoMuxer
                        .with(getApplicationContext())
                        .setVideo(Config.PREPROCESSED_VIDEO_PATH)
                        .setAudio(mAudioPath)
                        .setStartTime((int)startTime/1000)
                        .setEndTime((int)endTime/1000)
                        .setDestination(outputPath)
                        .run(new FFMpegCore.exceResponseListener() {
                            @Override
                            public void onProgress(long progress, String message) {
                                progress_log.addProperty("message"+progress,message);
                                // Divides by 1000 and then scales by 5/10, mapping onto 0..50:
                                // 60000 gives 60 * 5 / 10 = 30, and anything under 2000 gives 0,
                                // which is not posted.
                                long finalProgress = (((progress/1000) * 5) / 10);
                                Log.d("logd", "muxing onProgress: " + finalProgress+"    "+message);
                                showNotificationProgress(finalProgress,finalProgress<=0 || finalProgress>50);
                                if (finalProgress>0 && finalProgress<=50){
                                    UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_progress", String.valueOf(finalProgress));
                                }
                            }

                            @Override
                            public void onProgress(long progress) {
                                // The single-argument progress is shown unscaled and always as
                                // indeterminate.
                                showNotificationProgress(progress,true);
                            }

                            @Override
                            public void onSuccess(String message) {
                                Log.d("logd","onSuccess: "+"Audiostatusmuxer");
                                success_log.addProperty("success",message);
                                log.add("progress",progress_log);
                                log.add("success",success_log);

                                // The log now holds each progress message keyed by its value, a
                                // repeated value overwriting the earlier message, plus the result,
                                // and is sent before branching.
                                FrameUsageNetworkCall.logAudioStatusProcess(log);
                                // compress and upload
                                if (intent.getBooleanExtra(FROM_ANIMATED_AUDIO,false)){
                                    // Size extras default to 0 when absent and go straight to the
                                    // compressor as the target width and height.
                                    finalVideoWidth = intent.getIntExtra("_width",0);
                                    finalVideoHeight  = intent.getIntExtra("_height",0);
                                    COMPRESSION_BIT_RATE = 1133000f;
                                    // The muxed output becomes the compressor's input;
                                    // ffmpegCompressor sees FROM_ANIMATED_AUDIO and finishes
                                    // without an overlay, so imagePath is never used on this path.
                                    mVideoPath = outputPath;
                                    ffmpegCompressor(null,false,0);
                                }else if (intent.getBooleanExtra(FROM_AUDIO,false)){
                                    // upload with low quality
                                    if(PremiumPreferences.saveHD()){
                                        // HD processing starts with quality 1, before the upload
                                        // job, and only when saveHD is on.
                                        startHdProcessing(1);
                                    }
                                    operationsCompleted();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                error_log.addProperty("error",e.toString());
                                log.add("progress",progress_log);
                                log.add("error",error_log);

                                FrameUsageNetworkCall.logAudioStatusProcess(log);

                                UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);
                                e.printStackTrace();
                            }

                            @Override
                            public void onCancel(String message) {
                            }
                        });

            }
        }





    /**
     * Muxes the preprocessed video with the trimmed audio, passing a start of 0, an end of 25 and
     * repeatCount, then finishes the chain on success.
     */
    private void callVideoStatusMuxer( int repeatCount){
        String outputPath = Config.getDestinationVideoPath();
        //upload folder
        UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_file_path", outputPath);


        Log.d("logd","callMuxer: "+ outputPath);
        VideoAudioMuxer videoAudioMuxerCall = new VideoAudioMuxer();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            Log.d("logd","callAudioStatusMuxer: "+ Config.PREPROCESSED_VIDEO_PATH);
            Log.d("logd","callAudioStatusMuxer: "+ mAudioPath);
            Log.d("logd","callAudioStatusMuxer: "+ outputPath);

            JsonObject log = new JsonObject();
            log.addProperty("audio_path",mAudioPath);
            log.addProperty("output_path",outputPath);

            JsonObject progress_log = new JsonObject();
            JsonObject success_log = new JsonObject();
            JsonObject error_log = new JsonObject();

            videoAudioMuxerCall
                    .with(getApplicationContext())
                    .setVideo(Config.PREPROCESSED_VIDEO_PATH)
                    .setAudio(Config.PREPROCESSED_AUDIO_PATH)
                    .setStartTime(0)
                    .setEndTime(25)
                    .setRepeatCount(repeatCount)
                    .setDestination(outputPath)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress, String message) {
                            progress_log.addProperty("message"+progress,message);
                            // Same mapping as the audio-status muxer, e.g. 40000 gives 40 * 5 / 10
                            // = 20.
                            long finalProgress = (((progress/1000) * 5) / 10);
                            Log.d("logd", "muxing onProgress: " + finalProgress+"    "+message);
                            showNotificationProgress(finalProgress,finalProgress<=0 || finalProgress>50);
                            if (finalProgress>0 && finalProgress<=50){
                                UploadDataSharePreferences.setData(MyApplication.getInstance(), "upload_progress", String.valueOf(finalProgress));
                            }
                        }

                        @Override
                        public void onProgress(long progress) {
                            showNotificationProgress(progress,true);
                        }

                        @Override
                        public void onSuccess(String message) {
                            Log.d("logd","onSuccess: "+"Audiostatusmuxer");
                            success_log.addProperty("success",message);
                            log.add("progress",progress_log);
                            log.add("success",success_log);

                            // Success sends no photo-story log and goes straight to completion;
                            // only the error path reports through logPhotoStoriesPreProcess.
                            operationsCompleted();

                        }

                        @Override
                        public void onError(Exception e) {
                            error_log.addProperty("error",e.toString());
                            log.add("progress",progress_log);
                            log.add("error",error_log);

                            FrameUsageNetworkCall.logPhotoStoriesPreProcess(log);

                            UploadDataSharePreferences.setOnGoing(MyApplication.getInstance(),false);

                            Crashlytics.logException(e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onCancel(String message) {
                        }
                    });

        }
    }

    /**
     * Uses channel id "1", the same id that createBuilder registers on Android 8.0 and later.
     */
    private NotificationCompat.Builder getSimpleBuilder() {
        return new NotificationCompat.Builder(MyApplication.getInstance(), "1")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(
                        "Preparing"
        );
    }

    /**
     * Builds the notification on first use. A progress of 0 posts nothing, so the zeros produced
     * by the integer scaling in the muxers leave the previous display in place.
     */
    private void showNotificationProgress(long progress, boolean indeterminate) {
        if (this.builder == null) createBuilder(indeterminate);
        this.manager = (NotificationManager) MyApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        if(progress != 0){
            this.builder.setProgress(100, (int) progress, indeterminate);
            this.manager.notify(84, this.builder.build());
        }
    }

    /**
     * Called only from operationsCompleted, so a chain that stops on an error leaves notification
     * 84 showing.
     */
    private void cancelNotification() {
        this.manager = (NotificationManager) MyApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(84);
    }

    /**
     * From API 26 a notification needs a registered channel, so channel "1" is created with low
     * importance before anything is posted.
     */
    private void createBuilder(boolean indeterminate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String name = getString(R.string.channel_notification);
            final String description = getString(R.string.channel_notification_progress_description);
            final NotificationChannel channel = new NotificationChannel(
                    "1",
                    name,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            this.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        this.builder = getSimpleBuilder();
        // Posts twice under id 84: first with an empty progress range, then with the text and a
        // 0..100 range, the second replacing the first.
        this.builder.setProgress(0, 0, indeterminate);
        this.manager = (NotificationManager) MyApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        this.manager.notify(84, builder.build());

        Log.d("logd", "createBuilder: ");
        builder.setContentText("Your story is being prepared")
                .setProgress(100, 0, indeterminate);
        this.manager.notify(84, builder.build());
    }

    public boolean isOnSucess() {
        return onSucess;
    }

    public void setOnSucess(boolean onSucess) {
        this.onSucess = onSucess;
    }

    /**
     * Starts HD production at the given quality level: 1 from the audio-status flow and 4 from the
     * video editor.
     */
    private void startHdProcessing(int quality){
        StartHDProductionService startHDProductionService = new StartHDProductionService();
        startHDProductionService.initiate(quality);
    }
}
