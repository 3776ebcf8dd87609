package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.os.Environment;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class is used to Merge mutiple short clips to one long video.
 */
public class CameraConcat {

    // FFMPEG pointer
    FFMpegCore ffMpeg;

    // Array of files
    private ArrayList mSpliceArray;

    // Context
    private Context mContext;

    // Path for the merged file
    private String mDestinationURL;

    /**
     * Method to set context
     * @param mContext context
     * @return this class pointer
     */
    public CameraConcat with(Context mContext) {
        this.ffMpeg = new FFMpegCore(mContext);
        this.mContext = mContext;
        return this;
    }

    /**
     * Method to set destination
     * @param mDestinationURL destination of the merged file
     * @return this class pointer
     */
    public CameraConcat setDestination(String mDestinationURL){
        this.mDestinationURL = mDestinationURL;
        return this;
    }

    /**
     *  Method to set paths of the source files
     * @param mSpliceArray source file paths
     * @return this class pointer
     */
    public CameraConcat setSpliceArray(ArrayList mSpliceArray){
        this.mSpliceArray = mSpliceArray;
        return this;
    }

    /**
     * Start the merge process
     * @param listener  merge response listener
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
        // An empty list passes this check and produces an empty concat file.
        if(mSpliceArray == null){
            listener.onError(new Exception("splices array is required"));
            return;
        }
        String sdcardPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Input file paths

        String mTempLOC = sdcardPATH + "/"+Config.ROOT+"/" +Config.TEMP+"/input.txt";


        String CONTENT = "";
        // reading array of file and adding to file
        for (int i = 0; i< mSpliceArray.size();i++){
            // Entries are written in list order, which is the order ffmpeg joins them; each
            // element goes in through its toString form.
            CONTENT += "file '"+ mSpliceArray.get(i) + "'\n";
        }

        // Unlike the muxers, the command below runs whether or not the list was written, since
        // this createFile reports nothing back.
        createFile(CONTENT);

        // "-c copy" joins the clips without re-encoding, so every clip must share the same codec
        // parameters.
        String[] command = {"-safe","0","-f","concat","-i",mTempLOC,"-c","copy",mDestinationURL};
        // The length is the clips' total, in milliseconds.
        long duration = 0;
        for (Object clip : mSpliceArray) {
            MediaInformation information = FFmpeg.getMediaInformation(clip.toString());
            duration += information == null || information.getDuration() == null ? 0 : information.getDuration();
        }
        ffMpeg.execute(command, listener, duration);
    }

    /**
     * Function to create an input file
     * @param Content as input file content
     */
    public void createFile(String Content) {
        // Deletes the old destination, then overwrites the shared input.txt list. An IOException
        // is only printed.
        try {
            /*
             * delete destination temp file if they exist
             */
            // Delete old destination file
            FileUtil.deleteDestination(mDestinationURL);
            // create app root folder
            FileUtil.createRootFolder();
            File file = null;

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+Config.ROOT+"/" + Config.TEMP, "input.txt");
            FileWriter fileWriter = new FileWriter(file);

            try {
                fileWriter.append(Content);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
