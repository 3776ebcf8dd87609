package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

/**
 * This class is used for ffmpeg functions<br>
 *
 */

public class FFmpegCustomVideo {

    // FFMPEG core reference
    FFMpegCore ffMpegCore;

    /**
     * Pass the command and execute<br>
     * @param context Context
     * @param listener Response listener
     * @param command command to pass
     */
    public void run(Context context, FFMpegCore.exceResponseListener listener,String... command ){
        // Each call makes a new FFMpegCore, so the field holds only the latest one.
        ffMpegCore = new FFMpegCore(context);
        // This overload passes 0 as the duration.
        ffMpegCore.execute(command,listener,0);
    }

    /**
     * Pass the command and execute with duration
     * @param context Context
     * @param listener Response listener
     * @param command command to pass
     */
    public void run(Context context, long duration, FFMpegCore.exceResponseListener listener, String... command )
    {
        ffMpegCore = new FFMpegCore(context);
        ffMpegCore.execute(command,listener,duration);
    }

    public void run(Context context, String userUID, FFMpegCore.exceResponseListener listener,String... command ){
        ffMpegCore = new FFMpegCore(context);
        // This overload passes a user id string in place of a duration.
        ffMpegCore.execute(command,listener,userUID);
    }

    public static void stopExecution() {
        // stop is static on FFMpegCore, so it is not tied to any instance made here.
        FFMpegCore.stop();
    }

}
