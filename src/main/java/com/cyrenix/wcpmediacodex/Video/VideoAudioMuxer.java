package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class is used to combine the audio and video tracks,
 * in available formats.
 *
 */


public class VideoAudioMuxer {

    private static final String TAG = "ContentValues";

    //FFMPEG core pointer
    FFMpegCore ffMpeg;

    // Video path of the file
    private String mVideoURL;

    // Audio path of the file
    private String mAudioURL;

    // Start time
    private Integer mStartTime;

    // Repeat Count
    private Integer mRepeatCount;

    // End time
    private Integer mEndTime;

    // Context
    private Context mContext;

    // Path of the destination file
    private String mDestinationURL;

    /**
     * Set the context for the class
     * @param mContext Context value
     * @return this muxer instance
     */
    public VideoAudioMuxer with(Context mContext) {
        this.ffMpeg = new FFMpegCore(mContext); // Set FFMPEG Core
        this.mContext = mContext;
        return this;
    }

    /**
     * Set the video path on the instance
     * @param videoPathURL Video input path
     * @return this muxer instance
     */
    public VideoAudioMuxer setVideo(String videoPathURL){
        this.mVideoURL = videoPathURL;
        return this;
    }

    /**
     * Set the audio path on the instance
     * @param audioPathURL Audio input path
     * @return this muxer instance
     */
    public VideoAudioMuxer setAudio(String audioPathURL){
        this.mAudioURL = audioPathURL;
        return this;
    }

    /**
     * Set the start time on the instance
     * @param startTime start time value
     * @return this muxer instance
     */
    public VideoAudioMuxer setStartTime(int startTime){
        this.mStartTime = startTime;
        return this;
    }

    /**
     * Set the end time on the instance
     * @param endTime end time value
     * @return this muxer instance
     */
    public VideoAudioMuxer setEndTime(int endTime){
        this.mEndTime = endTime;
        return this;
    }

    /**
     * Set the destination path on the instance
     * @param destinationURLPATH Destination path value
     * @return this muxer instance
     */
    public VideoAudioMuxer setDestination(String destinationURLPATH){
        this.mDestinationURL = destinationURLPATH;
        return this;
    }

    public VideoAudioMuxer setRepeatCount(Integer repeatCount){
        this.mRepeatCount = repeatCount;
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
        // Check with audio path
        if(mAudioURL == null){
            listener.onError(new Exception("Audio path is required"));
            return;
        }
        // Check with source path
        if(mVideoURL == null){
            listener.onError(new Exception("video path is required"));
            return;
        }

        Log.e(TAG, "mEndTime: "+mEndTime );

        String CONTENT = "";
        // setRepeatCount must be called before run, because this Integer is unboxed without a null
        // check. Each repeat adds the audio file once more to the list.
        for (int i = 0;i<(mRepeatCount);i++){
            CONTENT += "file '"+mAudioURL.replace("'", "'\\''")+"'\n";
        }
        Log.e(TAG, "run: "+CONTENT );

        // The command runs only when the list file was written; otherwise the listener gets an
        // error.
        if(createFile(CONTENT))
        {
            String mTempLOC = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+ Config.ROOT+"/"+ Config.TEMP+"/input.txt";
            // The looped audio list is the first input and the video the second. "-shortest" cuts
            // the output at whichever stream ends first.
            String[] command = {"-safe","0","-f","concat","-i",mTempLOC,"-i",mVideoURL,"-c:v", "copy","-pix_fmt", "yuv420p",
                        "-preset", "veryfast", "-c:a", "aac","-shortest", mDestinationURL};

            for (String s : command) {
                Log.e(TAG, "run: " + s);
            }

            // setStartTime and setEndTime must be called before run, because both Integers are
            // unboxed here without a check.
            ffMpeg.execute(command, listener, (mEndTime-mStartTime) * 1000L);
        }
        else
            listener.onError(new Exception("Input file creation error"));




    }

    /**
     * Function to create the input file
     * @param Content input file content
     * @return true if file created
     */
    public  boolean createFile( String Content) {
        // Deletes the old destination, then overwrites the input.txt list that the other concat
        // classes also write. Returns false on IOException.
        try {
        /*
         *delete destination temp file if they exist
         */
            // Delete old destination file
            FileUtil.deleteDestination(mDestinationURL);
            // create app root folder
            FileUtil.createRootFolder();
            File file = null;

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +  Config.ROOT+"/" + Config.TEMP, "input.txt");
            FileWriter fileWriter = new FileWriter(file);

            try {
                fileWriter.append(Content);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Format the seconds
     * @param seconds time in seconds
     * @return formatted time string
     */
    public static String formatSeconds(int seconds) {
        // Expects non-negative seconds. For example, 3725 becomes "01:02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secondss = (seconds % 3600) % 60;
        return (hours < 10 ? ("0" + hours) : hours + "") + ":" + (minutes < 10 ? ("0" + minutes) : minutes + "") + ":" + (secondss < 10 ? ("0" + secondss) : secondss + "");
    }
}
