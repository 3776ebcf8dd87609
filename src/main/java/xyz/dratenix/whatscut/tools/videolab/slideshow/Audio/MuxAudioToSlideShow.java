/*
 * Combines the first video stream of one file with the first audio stream of another into a single
 * MP4 by running an FFmpeg argument array through FFmpegCustomVideo. The caller constructs it with
 * a context and both paths, then calls AudioMuxer. The listener passed to the runner logs progress
 * and shows a short toast on success or failure.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Audio;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MuxAudioToSlideShow {
    private String complexFilter = "";
    private  String complexFilterMap = "";
    private List<String> inputCmds = new ArrayList<>();
    private Context context;
    private String AudioPath;
    private String videoPath;
    private List<String> InputImageList;
    private int inputSize;

    public MuxAudioToSlideShow(Context context, String videoPath,String AudioPath) {
        this.context = context;
        this.AudioPath = AudioPath;
        this.videoPath=videoPath;
    }

    public void AudioMuxer() {

        // With "-codec copy" both streams are copied without re-encoding, and "-shortest" stops
        // the output at the end of the shorter input. The output name is fixed at the root of
        // external storage, so every run targets the same file.
        String[] cmd = {
                "-i",videoPath,
                "-i",AudioPath, //audio
                "-codec", "copy",
                "-map","0:v:0", //video
                "-map","1:a:0", //audio
                "-strict","experimental",
                "-shortest",Environment.getExternalStorageDirectory()+"/outslideplusaudio"+ ".mp4",
        };

        Log.e("cmd",Arrays.toString(cmd));
        FFmpegCustomVideo ffmpegCustomVideo=new FFmpegCustomVideo();
        // The callbacks use the stored context for toasts. onCancel has an empty body, so a
        // cancelled run shows no message.
        ffmpegCustomVideo.run(context, new FFMpegCore.exceResponseListener() {
            @Override
            public void onProgress(long progress) {
                Log.e("prohress",progress+"compleated");

            }

            @Override
            public void onProgress(long progress, String message) {
                Log.e("time",message+"compleated");

            }

            @Override
            public void onSuccess(String message) {
                Toast.makeText(context,"sucess",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                Log.e("error","mux failed",e);
                Toast.makeText(context,"failed",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String message) {

            }
        },cmd);



        Log.e("ccc",cmd.toString());
        Log.e("ddd","vvv");
    }

}
