package com.cyrenix.wcpmediacodex.Video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * This class is used to combine the audio and video tracks,
 * in available formats.
 *
 */

public class AudioVideoMuxer {

    private static final String TAG = "ContentValues";

    private MediaMuxer mediaMuxer;

    // Pointer to FFMpeg Core class
    FFMpegCore ffMpeg;

    // Path to video file
    private String mVideoURL;

    // Path to Audio file
    private String mAudioURL;

    // Start time
    private Integer mStartTime;

    // End time
    private Integer mEndTime;

    // Context
    private Context mContext;

    // Destination path of the video file
    private String mDestinationURL;


    /**
     * Method to set context
     * @param mContext context
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer with(Context mContext) {
        this.ffMpeg = new FFMpegCore(mContext); // Pointing to ffmpeg core
        this.mContext = mContext;
        return this;
    }

    /**
     * Method to set video location
     * @param videoPathURL video path
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer setVideo(String videoPathURL){
        this.mVideoURL = videoPathURL;
        return this;
    }

    /**
     * Method to set audio path
     * @param audioPathURL audio path
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer setAudio(String audioPathURL){
        this.mAudioURL = audioPathURL;
        return this;
    }

    /**
     * Method to set start time
     * @param startTime start time
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer setStartTime(int startTime){
        this.mStartTime = startTime;
        return this;
    }

    /**
     * Method to set end time
     * @param endTime end time
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer setEndTime(int endTime){
        this.mEndTime = endTime;
        return this;
    }

    /**
     * Method to set destination for merged file
     * @param destinationURLPATH destination path
     * @return this Audio video muxer pointer
     */
    public AudioVideoMuxer setDestination(String destinationURLPATH){
        this.mDestinationURL = destinationURLPATH;
        return this;
    }

    /**
     * Merged the audio and video files
     * @param listener merge response listener
     */
    public void run(FFMpegCore.exceResponseListener listener){
        // Checks run in this order and stop at the first missing value, so the listener gets
        // exactly one error and no file is touched.
        if(mContext == null){
            listener.onError(new Exception("Context is required"));
            return;
        }
        if(mDestinationURL == null){
            listener.onError(new Exception("Destination path is required"));
            return;
        }
        if(mAudioURL == null){
            listener.onError(new Exception("Audio path is required"));
            return;
        }
        if(mVideoURL == null){
            listener.onError(new Exception("video path is required"));
            return;
        }
        if(mStartTime == null){
            listener.onError(new Exception("start time is required"));
            return;
        }
        if(mEndTime == null){
            listener.onError(new Exception("end time is required"));
            return;
        }
        Log.e(TAG, "mEndTime: "+mEndTime );
        String sdcardPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Must match the path createFile writes, because ffmpeg reads the concat list from here.
        String mTempLOC = sdcardPATH+"/"+ Config.ROOT+"/"+Config.TEMP+"/input.txt";

        String videoCONTENT = "";
        // One list line is written per two units of mEndTime, using integer division: mEndTime 10
        // gives 5 copies of the video, while mEndTime 1 gives none and an empty list.
        for (int i = 0;i<(mEndTime/2);i++){
            videoCONTENT += "file '"+mVideoURL.replace("'", "'\\''")+"'\n";
        }
        Log.e(TAG, "run: "+videoCONTENT );

        // The command runs only when the list file was written; otherwise the listener gets an
        // error instead.
        if(createFile(videoCONTENT)){
            // "-safe 0" lets the concat demuxer accept the absolute paths in the list. The first
            // map takes video from the list and the second takes audio from the audio file. "-t"
            // is end minus start, so start 5 and end 20 keep 15 seconds.
            String[] command = {"-safe","0","-f","concat","-i",mTempLOC,"-i",mAudioURL,"-c:v","copy","-ss",formatSeconds(mStartTime),"-t",(mEndTime-mStartTime)+"" +
                    "","-pix_fmt", "yuv420p", "-preset", "veryfast", "-c:a", "aac","-map","0:v:0","-map","1:a:0",mDestinationURL};
            for (String s : command) {
                Log.e(TAG, "run: " + s);

            }

            // The length passed here is the "-t" value in milliseconds.
            ffMpeg.execute(command, listener, (mEndTime-mStartTime) * 1000L);
        }
        else
            listener.onError(new Exception("Input file creation error"));




    }

    /**
     * Function used to create text file containing audio and video track information
     * @param Content Information to path
     * @return true if file created
     */
    public  boolean createFile( String Content) {
        // The old destination is deleted before anything else, so a failed run leaves no stale
        // output behind it. CameraConcat and VideoAudioMuxer write this same input.txt path.
        try {
            /*
             *delete destination temp file if they exist
             */
            // Delete old destination file
            FileUtil.deleteDestination(mDestinationURL);
            // create app root folder
            FileUtil.createRootFolder();
            File file = null;

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+Config.ROOT+"/" + Config.TEMP, "input.txt");
            // FileWriter without the append flag truncates any earlier list, so the file holds
            // only this run's entries.
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.append(Content);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
            // Returns false only on IOException; the stack trace is printed and nothing is
            // rethrown.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies one track from each extractor into an MP4 through MediaMuxer, writing all video
     * samples first and then all audio samples. Returns false when the output could not be written.
     */
    public boolean runMuxer(){
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        try {
            // Filename output
            File outputFile = new File(mDestinationURL);
            outputFile.createNewFile();
            String filename = outputFile.getAbsolutePath();
            // Media extractors to get video and audio information
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(mVideoURL);
            // Audio Extractor
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(mAudioURL);
            // Logs of tracks
            Log.d(TAG, "Video Extractor Track Count " + videoExtractor.getTrackCount());
            Log.d(TAG, "Audio Extractor Track Count " + audioExtractor.getTrackCount());
            // The muxer to mux the video and audio files
            muxer = new MediaMuxer(filename, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Only track 0 of each source is used, so the video source must have its video at
            // index 0 and the audio source its audio at index 0.
            videoExtractor.selectTrack(0);

            // Media format of the video
            MediaFormat videoFormat = videoExtractor.getTrackFormat(0);

            // Both tracks must be added before muxer.start(), because MediaMuxer does not accept
            // addTrack once started.
            int videoTrack = muxer.addTrack(videoFormat);

            audioExtractor.selectTrack(0);
            // Media format of the audio
            MediaFormat audioFormat = audioExtractor.getTrackFormat(0);

            int audioTrack = muxer.addTrack(audioFormat);

            Log.d(TAG, "Video Format " + videoFormat.toString());
            Log.d(TAG, "Audio Format " +  audioFormat.toString());

            // Bytebuffer to hold the video stream
            int videoBufSize = 256*1024;
            if (videoFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                videoBufSize = Math.max(videoBufSize, videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) + 100);
            }
            ByteBuffer videoBuf  = ByteBuffer.allocate(videoBufSize);

            // Bytebuffer to hold the audio stream

            ByteBuffer audioBuf  = ByteBuffer.allocate(256*1024);

            // Bufferinfo to hold metadata about the video stream - size, offset, presentation time and flags
            MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();

            // Bufferinfo to hold metadata about the audio stream - size, offset, presentation time and flags
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

            // Reading starts from the first sync sample, so the copied video begins on a decodable
            // frame.
            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // Start the muxed file
            muxer.start();

            //write media stream to the new file
            boolean sawEOS = false;
            int frameCount = 0;
            int offset = 100;

            while (!sawEOS) {
                videoInfo.offset = offset;
                // A negative size from readSampleData marks the end of the track and ends this
                // loop.
                videoInfo.size = videoExtractor.readSampleData(videoBuf, offset);

                if (videoInfo.size < 0 || audioInfo.size < 0) {
                    Log.d(TAG, "saw input EOS.");
                    sawEOS = true;
                    // Size is reset to 0 so the negative end marker is not carried into the audio
                    // loop's check.
                    videoInfo.size = 0;

                } else {
                    videoInfo.presentationTimeUs = videoExtractor.getSampleTime();
                    videoInfo.flags = videoExtractor.getSampleFlags();
                    muxer.writeSampleData(videoTrack, videoBuf, videoInfo);
                    videoExtractor.advance();

                    frameCount++;
                    Log.d(TAG, "Frame (" + frameCount + ") Video PresentationTimeUs:" + videoInfo.presentationTimeUs +" Flags:" + videoInfo.flags +" Size(KB) " + videoInfo.size / 1024);
                    Log.d(TAG, "Frame (" + frameCount + ") Audio PresentationTimeUs:" + audioInfo.presentationTimeUs +" Flags:" + audioInfo.flags +" Size(KB) " + audioInfo.size / 1024);

                }
            }

            boolean sawEOS2 = false;
            while (!sawEOS2)
            {
                audioInfo.offset = offset;
                audioInfo.size = audioExtractor.readSampleData(audioBuf, offset);

                if (videoInfo.size < 0 || audioInfo.size < 0) {
                    Log.d(TAG, "saw input EOS.");
                    sawEOS2 = true;
                    audioInfo.size = 0;
                } else {
                    audioInfo.presentationTimeUs = audioExtractor.getSampleTime();
                    audioInfo.flags = audioExtractor.getSampleFlags();
                    muxer.writeSampleData(audioTrack, audioBuf, audioInfo);
                    audioExtractor.advance();

                    Log.d(TAG, "Frame (" + frameCount + ") Video PresentationTimeUs:" + videoInfo.presentationTimeUs +" Flags:" + videoInfo.flags +" Size(KB) " + videoInfo.size / 1024);
                    Log.d(TAG, "Frame (" + frameCount + ") Audio PresentationTimeUs:" + audioInfo.presentationTimeUs +" Flags:" + audioInfo.flags +" Size(KB) " + audioInfo.size / 1024);

                }
            }

            // Stop the muxer and release the resources
            muxer.stop();
            // stop() must come before release(), because stop() finalises the MP4 and release()
            // frees the native muxer.
            muxer.release();
            return true;

        } catch (IOException e) {
            Log.d(TAG, "Mixer Error 1 " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "Mixer Error 2 " + e.getMessage());
        } finally {
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (Exception ignored) {
                }
                try {
                    muxer.release();
                } catch (Exception e) {
                    Log.d(TAG, "Mixer release error " + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Format seconds and return String
     * @param seconds time in seconds
     * @return formated time string
     */
    public static String formatSeconds(int seconds) {
        // Expects a non-negative count of seconds. For example, 3725 becomes "01:02:05", and hours
        // of 100 or more print with more digits.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secondss = (seconds % 3600) % 60;
        return (hours < 10 ? ("0" + hours) : hours + "") + ":" + (minutes < 10 ? ("0" + minutes) : minutes + "") + ":" + (secondss < 10 ? ("0" + secondss) : secondss + "");
    }

}
