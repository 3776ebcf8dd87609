/*
 * Cuts the span between a start and an end time out of one video using stream copy, so nothing is
 * re-encoded. with() must come first, because that is where ffMpeg is created; the setters only
 * store values. run() checks context, destination, video, start and end in that order, reports the
 * first missing value to the listener and stops.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

import java.util.Arrays;

/*StartTime
 * EndTime
 * Input
 * Output*/
public class VideoTrimmer {
    private String mVideoURL;
    private String mDestinationURL;
    FFMpegCore ffMpeg;

    /**
     * Boxed so that null means unset. The values are whole seconds, since they are written as
     * plain numbers into -ss and -t.
     */
    private Integer mStartTime;
    private Integer mEndTime;

    private Context mContext;

    public VideoTrimmer() {
    }

    public VideoTrimmer with(Context mContext) {
        ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    public VideoTrimmer setVideo(String video) {
        this.mVideoURL = video;
        return this;
    }

    public VideoTrimmer setStartTime(int startTime) {
        this.mStartTime = startTime;
        return this;
    }

    public VideoTrimmer setEndTime(int endTime) {
        this.mEndTime = endTime;
        return this;
    }

    public VideoTrimmer setDestination(String destination) {
        this.mDestinationURL = destination;
        return this;
    }

    public void run(FFMpegCore.exceResponseListener listener) {
        if (mContext == null) {
            listener.onError(new Exception("Context is required"));
            return;
        }

        if (mDestinationURL == null) {
            listener.onError(new Exception("Destination path is required"));
            return;
        }

        if (mVideoURL == null) {
            listener.onError(new Exception("video path is required"));
            return;
        }

        if (mStartTime == null) {
            listener.onError(new Exception("start time is required"));
            return;
        }

        if (mEndTime == null) {
            listener.onError(new Exception("end time is required"));
            return;
        }

        // Example: start 5 and end 12 give -ss 5 -t 7. Putting -ss before -i seeks the input,
        // -accurate_seek asks for exact positioning there, and -avoid_negative_ts 1 shifts output
        // timestamps so none fall below zero. End must exceed start, or -t gets zero or a negative
        // value.
        String[] cmd = {"-ss", "" + mStartTime, "-t", getVideoLength(), "-accurate_seek", "-i", mVideoURL, "-codec", "copy", "-avoid_negative_ts", "1", mDestinationURL};
        Log.d("VideoTrimmer", "run: "+Arrays.toString(cmd));

        // The third argument is the -t length in milliseconds.
        ffMpeg.execute(cmd, listener, (mEndTime - mStartTime) * 1000L);
        
    }


    /**
     * Returns end minus start, in seconds, as text; 12 and 5 give "7".
     */
    private String getVideoLength() {
        return (mEndTime - mStartTime) + "";
    }
}
