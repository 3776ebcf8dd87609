/*
 * A builder that cuts a time range out of an audio file and re-encodes it to AAC with FFmpeg. with
 * creates the FFMpegCore and must come first. The setters supply the source, destination, start
 * time and end time. run checks that each is set, builds the command, and passes the range length
 * to FFMpegCore as the duration, so progress is measured against the trimmed length.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

import java.util.Arrays;

public class AudioTrimmer {
    FFMpegCore ffMpeg;
    private String mAudioUrl;
    private Context mContext;
    private String mDestinationURL;
    /**
     * Times are treated as milliseconds, since run divides them by 1000 for the -ss and -t values
     * that ffmpeg reads as seconds.
     */
    private Integer mEndTime;
    private Integer mStartTime;

    public AudioTrimmer with(Context context) {
        this.ffMpeg = new FFMpegCore(context);
        this.mContext = context;
        return this;
    }

    public AudioTrimmer setAudio(String url) {
        this.mAudioUrl = url;
        return this;
    }

    public AudioTrimmer setStartTime(int startTime) {
        this.mStartTime = startTime;
        return this;
    }

    public AudioTrimmer setEndTime(int endTime) {
        this.mEndTime = endTime;
        return this;
    }

    public AudioTrimmer setDestination(String url) {
        this.mDestinationURL = url;
        return this;
    }


    public void run(FFMpegCore.exceResponseListener exceResponseListener) {
        if (this.mContext == null) {
            exceResponseListener.onError(new Exception("Context is required"));
            return;
        }
        if (this.mDestinationURL == null) {
            exceResponseListener.onError(new Exception("Destination path is required"));
            return;
        }
        if (this.mAudioUrl == null) {
            // The audio path check still reports its message as "video path".
            exceResponseListener.onError(new Exception("video path is required"));
            return;
        }
        if (this.mStartTime == null) {
            exceResponseListener.onError(new Exception("start time is required"));
            return;
        }
        if (this.mEndTime == null) {
            exceResponseListener.onError(new Exception("end time is required"));
            return;
        }
        // -ss before -i seeks in the input, and -y overwrites an existing destination. Example: a
        // start of 12500 gives "-ss 12" because of integer division.
        String[] command = new String[]{"-ss", "" + this.mStartTime / 1000, "-t",
                getAudioLength(), "-i", mAudioUrl, "-c:a", "aac", "-y", mDestinationURL};
        Log.d("VideoTrimmer", "run: " + Arrays.toString(command));
        // Example: a start of 12500 and an end of 47300 make progress relative to 34800; equal
        // times give 0, which turns progress off.
        ffMpeg.execute(command, exceResponseListener,
                this.mEndTime - this.mStartTime);
    }

    /**
     * Subtracts before dividing, so the length is truncated once: 47300 minus 12500 is 34800,
     * which gives "34".
     */
    private String getAudioLength() {
        int start = this.mEndTime - this.mStartTime;
        return "" + (start) / 1000;
    }
}
