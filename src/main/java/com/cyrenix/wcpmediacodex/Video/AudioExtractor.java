/*
 * A builder that copies a video's audio stream into a new file with FFmpeg. with must be called
 * first, because it creates the FFMpegCore. setVideo and setDestination supply the paths. run
 * checks all three values, reads the video duration to scale progress, and then hands the command
 * to FFMpegCore. A missing value or an unreadable duration is reported through onError, and then
 * nothing runs.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

public class AudioExtractor {
    FFMpegCore ffMpeg;
    private Context mContext;
    private String mDestinationURL;
    private String mVideoURL;


    public AudioExtractor with(Context context) {
        this.ffMpeg = new FFMpegCore(context);
        this.mContext = context;
        return this;
    }

    public AudioExtractor setVideo(String url) {
        this.mVideoURL = url;
        return this;
    }

    public AudioExtractor setDestination(String url) {
        this.mDestinationURL = url;
        return this;
    }


    public void run(FFMpegCore.exceResponseListener exceResponseListener) {
        // The checks run in order, so only the first missing value is reported.
        if (this.mContext == null) {
            exceResponseListener.onError(new Exception("Context is required"));
            return;
        }
        if (this.mDestinationURL == null) {
            exceResponseListener.onError(new Exception("Destination path is required"));
            return;
        }
        if (this.mVideoURL == null) {
            exceResponseListener.onError(new Exception("video path is required"));
            return;
        }

        String[] audioCommand = new String[]{"-i", mVideoURL, "-vn", "-ar", "44100",
                "-ac", "2", "-ab", "192", "-f", "mp3", "-preset", "ultrafast", mDestinationURL};
        // With -c:a copy the source codec is kept, so the container that ffmpeg picks from the
        // destination's extension must accept that codec.
        String[] audioCommand1 = {
                "-i", mVideoURL,
                "-vn",
                "-c:a", "copy",
                mDestinationURL
        };


        for (String s : audioCommand1) {
            Log.e("ContentValues", "run: " + s);
        }
        // The duration is used only to scale progress. A null here ends the run with onError,
        // whereas the path-based execute would run without progress.
        MediaInformation mediaInformation = FFmpeg.getMediaInformation(mVideoURL);
        if (mediaInformation == null || mediaInformation.getDuration() == null) {
            exceResponseListener.onError(new Exception("Could not read video duration"));
            return;
        }
        long videoDuration = mediaInformation.getDuration();
        ffMpeg.execute(audioCommand1, exceResponseListener, videoDuration);
    }
}
