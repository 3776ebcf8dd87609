/*
 * Cuts one video into consecutive pieces of a fixed length between a start and an end time, all in
 * milliseconds, and writes numbered MP4 files into a fixed splice folder on external storage. Each
 * full-length piece runs on its own new FFMpegCore with a null listener. Only the last piece, run
 * on the shared ffMpeg, carries a listener. When that last piece succeeds, every piece path is
 * added to the MediaStore, and the caller receives the piece count and the shared path prefix.
 * with(), setVideo(), setStartTime() and setEndTime() must all be called before run().
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoSplicer {

    /**
     * Piece lengths in milliseconds, as run() adds them to start times and formats them with
     * convertSecondsToHMmSs. The constructor's default is 30000.
     */
    public static final int _1M = 60000;
    public static final int _105M = 90000;
    public static final int _2M = 120000;
    public static final int _205M = 150000;
    public static final int _3M = 180000;
    public static final int _05M = 30000;
    public static final int _015M = 15000;
    private int mSpliceLength;
    private Context mContext;
    private String mVideoURL;
    private FFMpegCore ffMpeg;
    /**
     * Boxed so that null means not set; run() reports an error if either is still null.
     */
    private Integer mStartTime;
    private Integer mEndTime;

    public VideoSplicer() {
        mSpliceLength = _05M;
    }

    public VideoSplicer with(Context mContext) {
        ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    public VideoSplicer setVideo(String video) {
        this.mVideoURL = video;
        return this;
    }

    public VideoSplicer setStartTime(int startTime) {
        this.mStartTime = startTime;
        return this;
    }

    public VideoSplicer setEndTime(int endTime) {
        this.mEndTime = endTime;
        return this;
    }

    public VideoSplicer setSpliceLength(@SpliceLengthDef int length) {
        this.mSpliceLength = length;
        return this;
    }

    public void run(FFMpegCore.exceResponseListener responseListener) {
        if (mContext == null) {
            responseListener.onError(new Exception("Context is required"));
            return;
        }

        if (mVideoURL == null) {
            responseListener.onError(new Exception("video path is required"));
            return;
        }

        if (mStartTime == null) {
            responseListener.onError(new Exception("start time is required"));
            return;
        }

        if (mEndTime == null) {
            responseListener.onError(new Exception("end time is required"));
            return;
        }

        // The output folder is built from Config rather than taken from the caller. It is passed
        // to deleteDestination, and createRootFolder runs before any piece is written.
        final String destination = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.ROOT+"/"+Config.WCP_CREATED_FILES_FOLDER+"/"+Config.WCP_SPLICE_FOLDER;
        FileUtil.deleteDestination(destination);
        FileUtil.createRootFolder();


        //get current date time with Date()
        final String filename = "/WCP_Splice_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // Piece counter; after the final increment it equals the number of files written.
        int i = 0;
        long startTime = mStartTime;
        long endTime = mEndTime;
        // Formatted once, because every full piece uses the same -t value.
        String spliceLength = convertSecondsToHMmSs(mSpliceLength);

        //Business logic to split the video as per the splice length given
        while (startTime + mSpliceLength + 1000 <= endTime) {

            // Example: start 0, end 70000, length 30000. Piece 1 starts at 0 and piece 2 at 30000,
            // then the loop stops because 60000+31000 exceeds 70000, leaving piece 3 with 10000.
            // The extra 1000 stops a tail shorter than one second from becoming its own piece:
            // with end 60500, piece 2 runs from 30000 for 30500.
            i = i + 1;

            //Invoking the ffmpeg to run the above command to split the video as per given splice length
            new FFMpegCore(mContext).execute(new String[]{"-ss", convertSecondsToHMmSs(startTime), "-t", spliceLength, "-i", mVideoURL, "-c", "copy", destination + filename + "_" + i + ".mp4"}, null, mSpliceLength);
            // Each start moves forward by exactly one length, so the pieces meet end to end. -ss
            // before -i with -c copy seeks the input and copies streams without re-encoding.
            startTime += mSpliceLength;
        }

        i = i + 1;
        // A final copy so the anonymous listener can read the piece count.
        final int lastIndex = i;

        // The remaining part up to the end time becomes the last piece
        ffMpeg.execute(new String[]{"-ss", convertSecondsToHMmSs(startTime), "-t", convertSecondsToHMmSs(endTime - startTime), "-i", mVideoURL, "-c", "copy", destination + filename + "_" + i + ".mp4"}, new FFMpegCore.exceResponseListener() {
            @Override
            public void onSuccess(String message) {

                // Registers pieces 1 to lastIndex, rebuilding each path the same way the commands
                // built it. Every entry gets the same title: the timestamped file name, including
                // its leading slash.
                for (int i1 = 0; i1 < lastIndex; i1++) {
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Video.Media.TITLE, filename);
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.DATA, Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.ROOT+"/"+Config.WCP_CREATED_FILES_FOLDER+"/"+Config.WCP_SPLICE_FOLDER + filename + "_" + (i1 + 1) + ".mp4");
                    mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                }

                if (responseListener != null) {
                    // The message is the piece count, a comma, then a prefix ending in "_". The
                    // caller appends a number from 1 to the count plus ".mp4" to get each file,
                    // e.g. "3,<folder>/WCP_Splice_<timestamp>_".
                    responseListener.onSuccess(lastIndex + "," + destination + filename + "_");
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();

                // Only errors from the last piece reach the caller, since the earlier pieces were
                // started with a null listener.
                if (responseListener != null) {
                    responseListener.onError(e);
                }
            }

            @Override
            public void onCancel(String response) {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onProgress(long i, String messsage) {

            }
        }, mSpliceLength);

    }

    // Formats a time in milliseconds as h:mm:ss
    private String convertSecondsToHMmSs(long milliseconds) {
        // Minutes wrap into the hour field, so 3725000 becomes "1:02:05".
        // Milliseconds are truncated, so 1500 becomes "0:00:01".
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = milliseconds / (1000 * 60) % (60);
        long seconds = milliseconds / (1000) % (60);

        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Kept only in source and declares no members, so it adds no run-time check; setSpliceLength()
     * stores any int it receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpliceLengthDef {
    }
}
