package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class is used to change the playback speed of the video.
 * if the speed factor value is less than 1 the video plays faster,
 * if greater than 1 it plays slower.
 */
public class FastForward {

    /**
     * Speed factor constants
     */
    public static final String _2X = "0.5";
    /**
     * The factor multiplies the timestamps: 0.25 shortens them to a quarter (4x speed), and 2
     * doubles them (half speed).
     */
    public static final String _4X = "0.25";
    public static final String _1X = "1";
    public static final String _05X = "2";
    public static final String _025X = "4";

    /**
     * Speed factor annotation
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeedFactorDef {}


    // Pointer to ffmpeg core
    private FFMpegCore ffMpeg;

    // Source video
    private String mVideoURL;

    // Speed multiplcation value
    private String mSpeedFactor = _1X;

    // context
    private Context mContext;

    // Destination for the final merged file
    private String mDestinationURL;




    /**
     * Function to set the context
     * @param mContext context
     */
    public FastForward with(Context mContext) {
        this.ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    /**
     * Function to set the source to be fast forwarded
     * @param videoPathURL source video path
     */
    public FastForward setVideo(String videoPathURL){
        this.mVideoURL = videoPathURL;
        return this;
    }

    /**
     * Function to set the speed factor
     * @param speedFactor value to multiply the presentation timestamps by
     */
    public FastForward setSpeedFactor(String speedFactor){
        this.mSpeedFactor = speedFactor;
        return this;
    }


    /**
     * Function to set the destination path
     * @param destinationURLPATH Destination path
     */
    public FastForward setDestination(String destinationURLPATH){
        this.mDestinationURL = destinationURLPATH;
        return this;
    }

    /**
     * Initiate the process
     * @param listener Response listener
     */
    public void run(FFMpegCore.exceResponseListener listener){
        if(mContext == null){
            listener.onError(new Exception("Context is required"));
            return;
        }
        if(mDestinationURL == null){
            listener.onError(new Exception("Destination path is required"));
            return;
        }

        if(mVideoURL == null){
            listener.onError(new Exception("video path is required"));
            return;
        }

        /**
         * delete destination temp file if they exist
         */
        // Delete old destination file
        FileUtil.deleteDestination(mDestinationURL);


        // The expected length is read before the command runs, and it scales with the factor.
        long duration = getDuration();

        // The filter labels [v] and [a] are mapped to the output, so the source needs both a video
        // and an audio stream.
        String[] command = {"-i",mVideoURL,
                "-filter_complex" ,getFilterValue(),
                "-map","[v]",
                "-map","[a]",
                this.mDestinationURL};
        ffMpeg.execute(command,listener,duration);

}


    /**
     * Method to get filter
     * @return String
     */
    private String getFilterValue(){
        // Audio tempo is the reciprocal of the video factor: "0.5" gives setpts=0.5*PTS and
        // atempo=2.0. A string that is not a number throws NumberFormatException.
        final double newSpeedFactor = 1/Double.parseDouble(mSpeedFactor);
        return  "[0:v]setpts="+mSpeedFactor+"*PTS[v];[0:a]atempo="+newSpeedFactor+"[a]";
    }

    /**
     * Gets the factor from the multiplication factor
     * @return duration for sped up file
     */
    private long  getDuration(){
        final double speed =Double.parseDouble(mSpeedFactor);
        // For example, a 10000 duration at factor "0.25" gives 2500, with any fraction truncated
        // by the cast.
        return (long) (FileUtil.getVideoDuration(mContext,mVideoURL)*speed);
    }
}
