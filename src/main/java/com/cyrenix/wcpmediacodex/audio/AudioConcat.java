/*
 * Joins numbered audio clips into one file with FFmpeg's concat demuxer. Callers fill the fields
 * through the chained setters and then call run(). run() builds a list naming audio0.m4a up to
 * audio(filesCount-1).m4a inside rootFolder and writes it through createTextFile() to input.txt in
 * the temp folder on external storage. Only if that write succeeded does it hand the stream-copy
 * command, duration and listener to FFmpegCustomVideo; a failed write is reported through the
 * listener's onError instead.
 */
package com.cyrenix.wcpmediacodex.audio;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class AudioConcat {

    private int filesCount;
    private Context context;
    private FFMpegCore.exceResponseListener responseListener;
    private long duration;
    private String destinationUrl;
    private String rootFolder;
    /**
     * Set by createTextFile(); run() reads it right after the write to decide whether to start
     * FFmpeg.
     */
    private boolean listWritten;

    public AudioConcat setContext(Context context) {
        this.context = context;
        return this;
    }

    public AudioConcat setFilesCount(int filesCount) {
        this.filesCount = filesCount;
        return this;
    }

    public AudioConcat setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AudioConcat setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
        return this;
    }

    public AudioConcat setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
        return this;
    }
    public AudioConcat setResponseListener(FFMpegCore.exceResponseListener responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    public void run() {
        // Must name the same file that createTextFile() writes, since FFmpeg reads the list from
        // this path.
        String inputFiles = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT + "/" + Config.TEMP + "/" + "input.txt";
        String audioFiles= "";
        // Example: filesCount 2 and rootFolder "/x" give "file '/x/audio0.m4a'\nfile
        // '/x/audio1.m4a'\n"; a filesCount of 0 or less leaves the list empty.
        for (int i = 0; i < filesCount; i++) {
            audioFiles =audioFiles+"file '"+rootFolder+"/"+"audio"+i+ ".m4a"+"'\n";
        }
        createTextFile(audioFiles);
        if (!listWritten) {
            Log.e("AudioConcat", "run: could not write concat list " + inputFiles);
            if (responseListener != null) {
                responseListener.onError(new Exception("Input file creation error"));
            }
            return;
        }
        // "-safe 0" lets the concat list hold absolute paths, and "-c copy" joins the streams
        // without re-encoding them.
        String command[] = new String[]{"-safe", "0", "-f", "concat","-i",inputFiles, "-c", "copy", destinationUrl};
        Log.d("AudioConcat", "run: " + Arrays.toString(command));
        FFmpegCustomVideo fFmpegCustomVideo = new FFmpegCustomVideo();
        fFmpegCustomVideo.run(context, duration,responseListener, command);
    }

    /**
     * Replaces any earlier input.txt. An IOException is printed and leaves listWritten false, so
     * run() does not start FFmpeg.
     */
    public void createTextFile(String audioFiles) {
        // Reset first so a failure here is not hidden by an earlier successful call.
        listWritten = false;
        try {
            FileUtil.createRootFolder();
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT + "/" + Config.TEMP);
            File file = new File(root, "input.txt");
            // FileWriter truncates an existing file, so each call replaces the whole list.
            FileWriter writer = new FileWriter(file);
            writer.append(audioFiles);
            writer.flush();
            writer.close();
            listWritten = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
