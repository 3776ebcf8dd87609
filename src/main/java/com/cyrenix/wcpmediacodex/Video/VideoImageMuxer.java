/*
 * Turns one still image into a two-second H.264 clip at 30 fps by looping the image as FFmpeg
 * input. The constructor defaults to 720p, and setResolution() updates both the stored height and
 * the scale filter together. run() needs with() first, since that is where ffMpeg is created. It
 * checks context, destination and image before deleting any old destination and starting FFmpeg.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.media.MediaMuxer;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

public class VideoImageMuxer {

    public static final int RESOLUTION_720p = 720;
    public static final int RESOLUTION_1080p = 1080;
    FFMpegCore ffMpeg;
    private String mImageURL;
    private String mDestinationURL;
    private String mResolutionScale;
    private int mResolution;
    private Context mContext;
    private MediaMuxer mediaMuxer;

    public VideoImageMuxer() {
        // A width of -2 makes FFmpeg keep the image's aspect ratio and round the width to an even
        // number, with the height fixed at 720.
        mResolutionScale = "scale=-2:" + RESOLUTION_720p;
        mResolution = RESOLUTION_720p;
    }

    public VideoImageMuxer with(Context mContext) {
        ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    public VideoImageMuxer setImage(String image) {
        this.mImageURL = image;
        return this;
    }

    public VideoImageMuxer setDestination(String destination) {
        this.mDestinationURL = destination;
        return this;
    }

    public VideoImageMuxer setResolution(int resolution) {
        this.mResolution = resolution;
        mResolutionScale = "scale=-2:" + resolution;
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

        if (mImageURL == null) {
            responseListener.onError(new Exception("image path is required"));
            return;
        }

        FileUtil.deleteDestination(destination);
        String[] command;

        // Heights up to 720 get the scale filter; setResolution(480), for example, gives
        // scale=-2:480. Above 720, such as 1080, the filter is left out and the image keeps its
        // own size.
        if (mResolution <= RESOLUTION_720p) {
            // -loop 1 repeats the single input frame, and -t 2 ends the output after two seconds.
            command = new String[]{"-loop", "1", "-i", mImageURL, "-t", "2", "-c:v", "libx264", "-r", "30", "-vf",
                    mResolutionScale, "-codec:a", "copy", "-shortest", mDestinationURL};
        } else {
            command = new String[]{"-loop", "1", "-i", mImageURL, "-t", "2", "-c:v", "libx264", "-r", "30",
                    "-codec:a", "copy", "-shortest", mDestinationURL};
        }
        // 2000 is that two-second output length expressed in milliseconds.
        ffMpeg.execute(command, responseListener, 2000);



    }
}
