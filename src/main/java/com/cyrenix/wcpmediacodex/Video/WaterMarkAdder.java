/*
 * Draws a watermark image over a video near its bottom-left corner with one FFmpeg command. with()
 * must be called first, because that is where ffMpeg is created; the setters only store paths.
 * run() checks context, destination, video and watermark in that order, reports the first missing
 * one to the listener and then starts FFmpeg. createFile() is private and is not reached from
 * run().
 */
package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.os.Environment;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WaterMarkAdder {

    private String mVideoURL;
    private String mDestinationURL;
    private String mWaterMarkURL;
    FFMpegCore ffMpeg;

    private Context mContext;

    public WaterMarkAdder() {
    }

    public WaterMarkAdder with(Context mContext) {
        ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    public WaterMarkAdder setDestination(String destination) {
        this.mDestinationURL = destination;
        return this;
    }

    public WaterMarkAdder setVideo(String video) {
        this.mVideoURL = video;
        return this;
    }

    public WaterMarkAdder setWatermark(String watermark) {
        this.mWaterMarkURL = watermark;
        return this;
    }

    public void run(FFMpegCore.exceResponseListener listener) {

        if (mContext == null) {
            listener.onError(new Exception("Context is required"));
            return;
        }

        if (mDestinationURL == null) {
            listener.onError(new Exception("Destination path is required"));
            return;
        }

        if (mVideoURL == null) {
            listener.onError(new Exception("Video path is required"));
            return;
        }

        if (mWaterMarkURL == null) {
            listener.onError(new Exception("Watermark path is required"));
            return;
        }
        // H is the video height and h the watermark height, so H-h-10 puts the image 10 pixels
        // above the bottom edge and 10 from the left. -y overwrites the destination, audio is
        // copied unchanged, and -async 1 lines up the audio timestamps at the start.
        String[] cmd = {"-y", "-i", mVideoURL, "-i", mWaterMarkURL, "-filter_complex", "overlay=10:H-h-10", "-codec:a", "copy", "-preset", "ultrafast", "-async", "1", mDestinationURL};
        ffMpeg.execute(cmd, listener, mVideoURL);
    }

    private void createFile(String createFile) {
        try {
            // Deletes the destination file and calls createRootFolder before anything is written.
            FileUtil.deleteDestination(mDestinationURL);
            FileUtil.createRootFolder();
            // Writes the given text to input.txt in the TEMP folder under ROOT on external
            // storage. A new FileWriter truncates any earlier contents, so only this text remains.
            File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.ROOT+"/"+Config.TEMP, "input.txt");
            FileWriter writer = new FileWriter(logFile);
            writer.append(createFile);
            writer.flush();
            writer.close();
        } catch (IOException e) {

            // The IOException is printed and not passed on, so callers get no signal that the
            // write failed.
            e.printStackTrace();
        }
    }
}
