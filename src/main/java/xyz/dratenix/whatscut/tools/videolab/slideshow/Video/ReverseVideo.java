/*
 * Reverses the frame order of a video with FFmpeg. Callers chain the fluent setters for context,
 * source, destination and listener, then call Reverse. Results arrive through the listener they
 * supplied, and cancel stops the run.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReverseVideo {

    private List<String> inputCmds = new ArrayList<>();
    private FFMpegCore.exceResponseListener fFmpegListener;

    private Context mContext;
    private String mVideoURL;
    private String mDestinationURL;

    private long mVideoDuration = 0;

    public Context getmContext() {
        return mContext;
    }

    public ReverseVideo setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public String getmVideoURL() {
        return mVideoURL;
    }

    public ReverseVideo setmVideoURL(String mVideoURL) {
        this.mVideoURL = mVideoURL;
        return this;
    }

    public String getmDestinationURL() {
        return mDestinationURL;
    }

    public ReverseVideo setmDestinationURL(String mDestinationURL) {
        this.mDestinationURL = mDestinationURL;
        return this;
    }

    /**
     * The listener goes straight to FFmpegCustomVideo, so all success, error and progress handling
     * belongs to the caller.
     */
    public ReverseVideo setFFmpegListener(FFMpegCore.exceResponseListener fFmpegListener) {
        this.fFmpegListener = fFmpegListener;
        return this;
    }

    public ReverseVideo setVideoDuration(long videoDuration) {
        this.mVideoDuration = videoDuration;
        return this;
    }

    public void Reverse() {

        // -y lets FFmpeg overwrite the destination. The reverse filter acts only on the video
        // stream, so any audio is not reversed.
        String cmd[] = {"-y", "-i", mVideoURL, "-vf", "reverse", "-preset", "ultrafast", mDestinationURL};

        Log.e("cmd", Arrays.toString(cmd));
        new FFmpegCustomVideo().run(mContext, mVideoURL, fFmpegListener, cmd);


        Log.e("ccc", cmd.toString());
        Log.e("ddd", "vvv");


    }

    public void cancel(){
        // stopExecution is called on the class, not on a run started by this particular instance.
        FFmpegCustomVideo.stopExecution();
    }
}
