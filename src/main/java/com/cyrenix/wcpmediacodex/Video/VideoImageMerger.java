/*
 * Draws a still image over a video by building one FFmpeg overlay command and handing it, with the
 * video path and listener, to FFmpegCustomVideo. The setters only store values and return this.
 * merge() then reads those values without checking them, so each path and the listener should be
 * set first. The int passed to the constructor is stored, but merge() does not read it.
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoImageMerger {

    private String destinationPath;
    private Context context;
    private String videoPath, imagePath;
    private List<String> InputImageList;
    private int inputSize;
    private String complexFilter = "";
    private String complexFilterMap = "";
    private List<String> inputCmds = new ArrayList<>();
    private FFMpegCore.exceResponseListener exceResponseListener;

    public VideoImageMerger(Context mContext, int in) {
        this.context = mContext;
        this.inputSize = in;
    }

    public VideoImageMerger setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public VideoImageMerger setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
        return this;
    }

    public VideoImageMerger setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public VideoImageMerger setExceResponseListener(FFMpegCore.exceResponseListener exceResponseListener) {
        this.exceResponseListener = exceResponseListener;
        return this;
    }

    public void merge() {
        // Overlays the image on top of the video at the top-left corner
        String[] cmds = new String[16];
        // -y lets FFmpeg overwrite an existing destination file without asking.
        cmds[0] = "-y";
        cmds[1] = "-i";
        cmds[2] = videoPath;
        cmds[3] = "-i";
        cmds[4] = imagePath;

        // This is logged before the filter and output options are filled in, so slots 5 to 15
        // print as null here.
        Log.e("cmd", "" + Arrays.toString(cmds));

        cmds[5] = "-filter_complex";
        // The labels pick the video stream of each input in the order of the -i options above, so
        // the second input (the image) is drawn over the first (the video). Swapping them would
        // draw the video over the image.
        cmds[6] = "[0:v][1:v]overlay=0:0";
        cmds[7] = "-vcodec";
        cmds[8] = "libx264";
        cmds[9] = "-pix_fmt";
        cmds[10] = "yuv420p";
        cmds[11] = "-preset";
        cmds[12] = "veryfast";
        // Only the video is re-encoded; the audio stream of the first input is copied through.
        cmds[13] = "-c:a";
        cmds[14] = "copy";
        cmds[15] = destinationPath;

        Log.e("cmd", Arrays.toString(cmds));
        new FFmpegCustomVideo().run(context,videoPath,exceResponseListener,cmds);
        Log.e("ccc", cmds.toString());
        Log.e("ddd", "vvv");

    }


}
