/*
 * Converts one audio file with FFmpeg. After the chained setters fill the fields, run() builds the
 * command and hands it to FFmpegCustomVideo with the context and listener. FFmpeg picks the output
 * format from the destination path.
 */
package com.cyrenix.wcpmediacodex.audio;

import android.content.Context;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

public class AudioConverter {
    private Context context;
    private FFMpegCore.exceResponseListener responseListener;
    private String audioPath;
    private String destinationPath;

    public AudioConverter setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public AudioConverter setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
        return this;
    }

    public AudioConverter setContext(Context context) {
        this.context = context;
        return this;
    }
    public AudioConverter setResponseListener(FFMpegCore.exceResponseListener responseListener) {
        this.responseListener = responseListener;
        return this;
    }
    public void run(){
        // "-y" makes FFmpeg overwrite an existing destination without asking.
        String command[] = new String[]{"-y","-i", audioPath, destinationPath};
        FFmpegCustomVideo fFmpegCustomVideo = new FFmpegCustomVideo();
        // This run overload takes the source path in the slot where AudioConcat passes a duration.
        fFmpegCustomVideo.run(context,audioPath, responseListener, command);
    }
}
