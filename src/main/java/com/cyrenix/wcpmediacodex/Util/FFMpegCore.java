/*
 * Runs FFmpeg commands through mobile-ffmpeg on an AsyncTask background thread and reports their
 * progress and outcome to one exceResponseListener. Both execute overloads store the total
 * duration and the listener in instance fields, then start a fresh FFMpegTask. The statistics
 * callback registered in the constructor reads those fields to report percentage progress. When
 * the command ends, onPostExecute reads the library's last return code to choose between
 * onSuccess, onCancel and onError. An instance serves one command at a time: calling execute again
 * before the first command ends replaces the listener and duration that the first command's
 * progress and result go to.
 */
package com.cyrenix.wcpmediacodex.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.Scanner;
import java.util.regex.Pattern;

public class FFMpegCore {

    private Context mContext;
    private exceResponseListener exceResponseListener;
    private long mStartTime = 0;
    private long mEndTime = 0;
    private long mCurrentPercent = 0;
    private String timeRemaining = "NA";
    private String mVideoPath = null;
    private float mCurrentProcessedTime = 0;
    private float mVideoDuration = 0;
    private float mProgress = 0;

    Pattern pattern = Pattern.compile("time=([\\d\\w:]{8}[\\w.][\\d]+)");

    public FFMpegCore(Context context) {
        this.mContext = context;
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                // A duration of 0 means it is unknown, for example after a failed media lookup,
                // and then no progress is reported.
                if (mVideoDuration != 0) {
                    mCurrentProcessedTime = newStatistics.getTime();
                    // Example: a time of 15000 against a duration of 60000 gives 25.0, sent as 25
                    // and as 25000 with "time=15000".
                    mProgress = (mCurrentProcessedTime / mVideoDuration) * 100;
                    if (exceResponseListener != null) {
                        exceResponseListener.onProgress((long) mProgress);
                        exceResponseListener.onProgress((long) (mProgress * 1000), "time=" + newStatistics.getTime());
                    }
                }


            }
        });
    }

    /**
     * Cancels through the library rather than this instance; onPostExecute turns the resulting
     * return code 255 into onCancel.
     */
    static public void stop() {
        FFmpeg.cancel();
    }

    private String getTimeRemaining() {
        long timeRemainingInSec = (mEndTime - mStartTime) / 1000;
        if (timeRemainingInSec < 0) {
            return timeRemaining;
        }
        timeRemainingInSec = (100 - mCurrentPercent) * timeRemainingInSec;
        long minutes = timeRemainingInSec / 60;
        long seconds = timeRemainingInSec % 60;

        if (minutes == 0 && seconds == 0) {
            return "ETA";
        } else {
            return minutes + ":" + seconds;
        }
    }

    private long getProgress(String line, long video_length) {
        // frame= 1192 fps=591 q=31.0 size=   16443kB time=00:00:39.85 bitrate=3378.1kbits/s speed=19.8x

        long percentProgress = 0;
        try {
            Pattern regex = Pattern.compile("(?<=time=)[\\d:.]*");
            String timeStamps = new Scanner(line).findWithinHorizon(regex, 0);
            if (timeStamps != null) {
                String[] time = timeStamps.split(":");
                if (video_length != 0)
                    percentProgress = (long) (((Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Float.parseFloat(time[2])) / video_length) * 100 * 1000) * 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percentProgress;
    }

    /**
     * videoDuration must be in the same unit as the statistics time, because progress is their
     * ratio; passing 0 turns progress off.
     */
    public void execute(String[] args, exceResponseListener responseListener, long videoDuration) {
        this.mVideoDuration = videoDuration;
        this.exceResponseListener = responseListener;
        // An AsyncTask runs only once, so each call creates a new task.
        new FFMpegTask().execute(args);
    }


    /**
     * Outcome callbacks, all called from onPostExecute on the main thread.
     */
    public interface ResponseListener {
        void onSuccess(String message);

        void onError(Exception e);

        void onCancel(String message);
    }

    /**
     * onProgress(long) gets the percentage done; onProgress(long, String) gets the percentage times
     * 1000, with the processed time.
     */
    public interface exceResponseListener extends ResponseListener {
        void onProgress(long progress);

        void onProgress(long progress, String message);
    }

    /**
     * Takes the duration from a media lookup on path. Any exception, including a null result or a
     * null duration, leaves it at 0, which turns off progress while the command still runs.
     */
    public void execute(String[] args, exceResponseListener responseListener, String path) {
        try {
            this.mVideoDuration = FFmpeg.getMediaInformation(path).getDuration();
        } catch (Exception e) {
            this.mVideoDuration = 0;
        }
        this.mVideoPath = path;
        this.exceResponseListener = responseListener;
        new FFMpegTask().execute(args);
    }


    /**
     * An inner class, so it reads the outer instance's listener field at the moment each callback
     * fires.
     */
    class FFMpegTask extends AsyncTask<String, Integer, String> {

        String TAG = this.getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs on the background thread, so this initial 0 reaches the listener off the main
            // thread. FFmpeg.execute then blocks this thread until the command ends.
            if (exceResponseListener != null) {
                exceResponseListener.onProgress(0);
            }
            FFmpeg.execute(strings);

            // onPostExecute ignores this string and reads the library's last return code instead.
            return "You are at PostExecute";
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (exceResponseListener != null) {
                exceResponseListener.onProgress(0);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread; the return code and output come from the library's record
            // of the last command, not from this task.
            int returnCode = FFmpeg.getLastReturnCode();
            String lastCommandOutput = FFmpeg.getLastCommandOutput();

            // 0 means success, 255 means cancelled
            if (returnCode == 0) {
                if (exceResponseListener != null)
                    exceResponseListener.onSuccess("success");
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");
            } else if (returnCode == 255) {
                if (exceResponseListener != null)
                    exceResponseListener.onCancel("Command execution cancelled by user");
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
            } else {
                // Any other code becomes an Exception whose message carries both the code and the
                // full command output.
                if (exceResponseListener != null)
                    exceResponseListener.onError(new Exception(String.format("Command execution failed with rc=%d and output=%s.", returnCode, lastCommandOutput)));
                Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and output=%s.", returnCode, lastCommandOutput));
            }
        }
    }
}
