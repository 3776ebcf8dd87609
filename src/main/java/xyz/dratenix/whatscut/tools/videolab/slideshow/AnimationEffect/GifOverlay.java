/*
 * Blends a second video, new1.mov in external storage, over outslide.mp4 (the file BottomToRight
 * writes) using FFmpeg's overlay blend mode, and writes outslidewithtext.mp4. DrawText fills a
 * fixed 26-entry argument array and runs it through FFmpegCustomVideo. Success opens
 * SlideShowEditActivity, and failure is logged and toasted without finishing anything.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect;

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

import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowEditActivity;

public class GifOverlay {

    private Context context;
    private String complexFilter = "";
    private String complexFilterMap = "";
    private int inputSize;
    private List<String> InputImageList;

    private List<String> inputCmds = new ArrayList<>();
    String ImagePath;

    public GifOverlay(Context context) {
        this.context = context;
        ImagePath = ImagePath;
    }
    public void DrawText() {


        // Indices 0 to 25 are each assigned once below, so the size must track any change to the
        // options.
        String inputImages[] = new String[26];
        inputImages[0]="-y";
        inputImages[1]="-i";
        inputImages[2]=Environment.getExternalStorageDirectory()+"/outslide.mp4";
        Log.e("cmd",""+ Arrays.toString(inputImages));
        inputImages[3] = "-i";
        inputImages[4] = Environment.getExternalStorageDirectory()+"/new1.mov";


        inputImages[5] = "-filter_complex";
        // Both streams are converted to rgba, and the second gets a square sample aspect ratio, so
        // blend receives matching formats; all_opacity=1 applies the overlay mode at full
        // strength.
        inputImages[6] = "[1:0] setsar=sar=1,format=rgba [1sared]; [0:0]format=rgba [0rgbd]; [0rgbd][1sared]blend=all_mode='overlay':all_opacity=1";
        inputImages[7] = "-c:v";
        inputImages[8] = "libx264";
        // Encodes audio as AAC with -strict -2, down-mixed to two channels at 256k.
        inputImages[9] = "-c:a";
        inputImages[10] = "aac";
        inputImages[11] = "-strict";
        inputImages[12] = "-2";
        inputImages[13] = "-ac";
        inputImages[14] = "2";
        inputImages[15] = "-tune";
        inputImages[16] = "film";
        // -crf 19 selects constant-quality encoding, and -pix_fmt yuv420p converts back from rgba
        // for the H.264 output.
        inputImages[17] = "-crf";
        inputImages[18] = "19";
        inputImages[19] = "-b:a";
        inputImages[20] = "256k";
        inputImages[21] = "-pix_fmt";
        inputImages[22] = "yuv420p";
        inputImages[23] = "-preset";
        inputImages[24] = "ultrafast";
        inputImages[25] = Environment.getExternalStorageDirectory()+"/outslidewithtext.mp4";
        Log.e("cmd", Arrays.toString(inputImages));


        new FFmpegCustomVideo().run(context, new FFMpegCore.exceResponseListener() {
            @Override
            public void onProgress(long time) {
                Log.e("prohress",time+"compleated");

            }

            @Override
            public void onProgress(long time, String msg) {

            }




            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, "sucess", Toast.LENGTH_SHORT).show();
                // Started without extras.
                Intent intent = new Intent(context, SlideShowEditActivity.class);
                context.startActivity(intent);

            }

            @Override
            public void onCancel(String message) {

            }

            @Override
            public void onError(Exception exception) {
                // Unlike the other effects, error handling here does not cast context, so any
                // Context works.
                Log.e("GifOverlay", "gif overlay failed", exception);
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            }

        }, inputImages);

        Log.e("ccc",""+inputImages.toString());
        Log.e("ddd","vvv");
    }
}
