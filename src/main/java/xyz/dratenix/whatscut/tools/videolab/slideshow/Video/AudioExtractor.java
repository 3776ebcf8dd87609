/*
 * Runs one FFmpeg job that drops the video stream from a clip and writes its audio as an MP3. The
 * caller sets the context, input path and output path through the setters, then calls
 * ExtractAudio. ExtractAudio builds the argument array and hands it to FFmpegCustomVideo along
 * with an inline listener. On success the listener shows a toast and opens VideoEditorActivity; on
 * error it logs the exception and shows a toast.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Video;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

public class AudioExtractor {
    private Context mContext;
    private String outPutPath;
    private String videoPath;
    private List<String> inputCmds = new ArrayList<>();

    public String getOutPutPath() {
        return outPutPath;
    }

    public void setOutPutPath(String outPutPath) {
        this.outPutPath = outPutPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setContext(Context mContext) {

        this.mContext = mContext;

    }

    /**
     * mContext, videoPath and outPutPath must be set before this call, because each is placed into
     * the command as it stands.
     */
    public void ExtractAudio() {
        // -vn drops video, and the audio is resampled to 44100 Hz stereo at 192 kbit/s. -f mp3
        // forces the MP3 muxer whatever extension outPutPath has.
        String cmd[] = {"-i", videoPath, "-vn", "-ar", "44100",
                "-ac", "2", "-ab", "192k", "-f", "mp3","-preset", "ultrafast", outPutPath};


        Log.e("cmd", Arrays.toString(cmd));

        new FFmpegCustomVideo().run(mContext, new FFMpegCore.exceResponseListener() {
            @Override
            public void onSuccess(String message) {

                Toast.makeText(mContext, "sucess", Toast.LENGTH_SHORT).show();
                Intent intent= new Intent(mContext, VideoEditorActivity.class);
                // The editor is handed a fixed file at the root of external storage under the
                // "video_path" key.
                intent.putExtra("video_path",Environment.getExternalStorageDirectory()+"/outslide.mp4");
                mContext.startActivity(intent);



            }

            @Override
            public void onError(Exception e) {
                Log.e("AudioExtractor", "audio extraction failed", e);
                Toast.makeText(mContext, "failed", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onProgress(long message) {
                // Progress is only logged here; nothing on screen changes.
                Log.e("prohress", message + "compleated");

            }

            @Override
            public void onProgress(long message, String rawMessage) {

            }

            @Override
            public void onCancel(String message) {

            }
        }, cmd);

        Log.e("ccc", cmd.toString());
        Log.e("ddd", "vvv");


    }


}
