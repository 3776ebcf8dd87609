/*
 * Re-encodes one video through FFmpeg to H.264 at a bitrate and frame size the caller supplies, at
 * a fixed 30 fps, and copies the audio stream unchanged. Callers chain with(), which also builds
 * the FFMpegCore that run() uses, then the setters, and finish with run(). run() checks the
 * required values, clears the destination and hands the command and listener to FFMpegCore.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

public class VideoCompressor {
    private String mDestinationURL;
    private String mVideoURL;
    private FFMpegCore ffMpeg;
    private Context mContext;
    private String height;
    private String width;
    private String bitrate;


    public VideoCompressor() {
    }

    /**
     * Must come before run(), because this is the only place ffMpeg is created and run() reports
     * "Context is required" without it.
     */
    public VideoCompressor with(Context mContext) {
        ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    public VideoCompressor setVideo(String video) {
        this.mVideoURL = video;
        return this;
    }

    public VideoCompressor setDestination(String destination) {
        this.mDestinationURL = destination;
        return this;
    }

    public VideoCompressor setHeight(String heightIn) {
        height = heightIn;
        return this;
    }

    public VideoCompressor setWidth(String widthIn) {
        width = widthIn;
        return this;
    }

    public VideoCompressor setBitrate(String bitrateIn) {
        bitrate = bitrateIn;
        return this;
    }

    public void run(FFMpegCore.exceResponseListener responseListener) {
        if (mContext == null) {
            responseListener.onError(new Exception("Context is required"));
            return;
        }

        String destination = mDestinationURL;

        if (destination == null) {
            responseListener.onError(new Exception("Destination path is required"));
            return;
        }

        if (mVideoURL == null) {
            responseListener.onError(new Exception("video path is required"));
            return;
        }

        // Runs only after every check passes, so a failed check leaves an existing destination
        // file where it is.
        FileUtil.deleteDestination(destination);

        String[] command;

        Log.d("logd", "run: "+bitrate);
        getDuration();

        // Width and height go straight into the scale filter, so "1280" and "720" give
        // scale=1280:720. Output is forced to yuv420p, and the bitrate string is passed to -b:v as
        // given, for example "2M".
        command= new String[]{"-i", mVideoURL, "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "copy", "-b:v", bitrate, "-r", "30", "-vf", "scale=" + width + ":" + height + ",format=yuv420p", mDestinationURL};

        ffMpeg.execute(command,responseListener,mVideoURL);

    }

    private long getDuration() {
        return FileUtil.getVideoDuration(mContext,mVideoURL);
    }
}
