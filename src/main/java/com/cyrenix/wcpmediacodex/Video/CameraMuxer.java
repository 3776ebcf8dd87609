package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to combine the audio and video tracks,
 * in available formats.
 *
 */


public class CameraMuxer {

    private static final String TAG = "CameraMuxer";

    //FFMPEG core pointer
    FFMpegCore ffMpeg;

    // Video path of the file
    private String mVideoURL;

    // Audio path of the file
    private String mAudioURL;

    // video start time
    private Integer mVideoStartTime;

    // video end time
    private Integer mVideoEndTime;

    // Audio start time of the file
    private Integer mAudioStartTime;

    // Audio end time of the file
    private Integer mAudioEndTime;
    private String audioStartTime, videoStartTime;

    // Context
    private Context mContext;

    // Path of the destination file
    private String mDestinationURL;


    /**
     * Set the context for the class
     * @param mContext Context value
     * @return Camera muxer instance
     */
    public CameraMuxer with(Context mContext) {
        this.ffMpeg = new FFMpegCore(mContext); // Set FFMPEG Core
        this.mContext = mContext;
        return this;
    }

    /**
     * Set the video path on the instance
     * @param videoPathURL Video input path
     * @return Camera muxer instance
     */
    public CameraMuxer setVideo(String videoPathURL){
        this.mVideoURL = videoPathURL;
        return this;
    }

    /**
     * Set the audio path on the instance
     * @param audioPathURL Audio input path
     * @return Camera muxer instance
     */
    public CameraMuxer setAudio(String audioPathURL){
        this.mAudioURL = audioPathURL;
        return this;
    }

    /**
     * Set the video start time on the instance
     * @param videoStartTime Video start time value
     * @return Camera muxer instance
     */
    public CameraMuxer setVideoStartTime(int videoStartTime){
        this.mVideoStartTime = videoStartTime;
        // The formatted start string is cached here, and run() reads it rather than the Integer.
        this.videoStartTime=getFormatedTime(mVideoStartTime);
        return this;
    }

    /**
     * Set the video end time on the instance
     * @param videoEndTime Video end time value
     * @return Camera muxer instance
     */
    public CameraMuxer setVideoEndTime(int videoEndTime){
        this.mVideoEndTime = videoEndTime;
        return this;
    }

    /**
     * Set the audio start time on the instance
     * @param audioStartTime Audio start time value
     * @return Camera muxer instance
     */
    public CameraMuxer setAudioStartTime(int audioStartTime){
        this.mAudioStartTime = audioStartTime;
        // The formatted audio start is cached here for run(), the same as the video start.
        this.audioStartTime=getFormatedTime(mAudioStartTime);
        return this;
    }

    /**
     * Set the audio end time on the instance
     * @param audioEndTime Audio end time value
     * @return Camera muxer instance
     */
    public CameraMuxer setAudioEndTime(int audioEndTime){
        this.mAudioEndTime = audioEndTime;
        return this;
    }

    /**
     * Set the destination path on the instance
     * @param destinationURLPATH Destination path value
     * @return Camera muxer instance
     */
    public CameraMuxer setDestination(String destinationURLPATH){
        this.mDestinationURL = destinationURLPATH;
        return this;
    }

    /**
     * Run the muxer process
     * @param listener exceResponseListener to listen in case of exception
     */
    public void run(FFMpegCore.exceResponseListener listener){
        // Check with context
        if(mContext == null){
            listener.onError(new Exception("Context is required"));
            return;
        }
        // Check the destination path
        if(mDestinationURL == null){
            listener.onError(new Exception("Destination path is required"));
            return;
        }
        // Check with source path
        if(mVideoURL == null){
            listener.onError(new Exception("video path is required"));
            return;
        }
        if(mAudioURL == null){
            listener.onError(new Exception("audio path is required"));
            return;
        }
        if(mVideoStartTime == null){
            listener.onError(new Exception("video start time is required"));
            return;
        }
        if(mVideoEndTime == null){
            listener.onError(new Exception("video end time is required"));
            return;
        }
        if(mAudioStartTime == null){
            listener.onError(new Exception("audio start time is required"));
            return;
        }
        if(mAudioEndTime == null){
            listener.onError(new Exception("audio end time is required"));
            return;
        }

        // Each "-ss" placed before its "-i" seeks that input, and each "-t" limits how much is
        // read from it. "-shortest" ends output at the shorter stream. Video is re-encoded with
        // libx264 at CRF 18, and chapters are dropped.
        String[] command = {"-ss",videoStartTime , "-i",
                mVideoURL,"-t",getVideoLength(), "-ss",audioStartTime,
                "-i",mAudioURL, "-t", getAudioLength(),"-map_chapters","-1",
                "-c:v", "libx264","-c:a","aac", "-crf","18","-pix_fmt",
                "yuv420p", "-preset", "ultrafast","-map","0:v:0",
                "-map","1:a:0","-shortest",mDestinationURL};

        Log.d(TAG, "run: "+Arrays.toString(command));
        // The length passed is in the same units the setters take, which getFormatedTime treats as
        // milliseconds.
        ffMpeg.execute(command, listener, mVideoEndTime-mVideoStartTime);

    }

    /**
     * Get formatted video length
     * @return Formatted video length
     */
    private String getVideoLength(){
        // Whole seconds only. For example, start 2000 and end 7500 give 5500, which becomes
        // "00:00:05".
        return getFormatedTime(mVideoEndTime-mVideoStartTime);
    }

    /**
     * Get formatted audio length
     * @return Formatted audio length
     */
    private String getAudioLength(){
        return getFormatedTime(mAudioEndTime-mAudioStartTime);
    }

    /**
     * Format start and end time of video and audio
     * @param millis Start and end time values
     * @return Formatted time
     */
    public String getFormatedTime(long millis) {
        // Splits milliseconds into hours, minutes and seconds. For example, 3725000 becomes
        // "01:02:05" and the leftover milliseconds are dropped.
        return String.format(Locale.US,"%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }
}
