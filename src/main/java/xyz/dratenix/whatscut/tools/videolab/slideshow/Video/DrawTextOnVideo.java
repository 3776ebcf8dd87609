/*
 * Burns a caption into a slideshow video with one FFmpeg run and then opens SlideShowEditActivity.
 * The input is outslide.mp4 and the output is outslidewithtext.mp4, both at the root of external
 * storage, and the font is loaded from font.ttf in the same place. DrawText assembles the
 * arguments, and the inline listener handles success, error and progress.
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

import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowEditActivity;

public class DrawTextOnVideo {
    private String complexFilter = "";
    private String complexFilterMap = "";
    private List<String> inputCmds = new ArrayList<>();
    private List<String> InputImageList;
    private Context context;
    private int inputSize;
    String ImagePath;

    /**
     * Only stores its arguments; no work starts until DrawText is called.
     */
    public DrawTextOnVideo(Context context, String ImagePath) {
        this.context = context;
        this.ImagePath = ImagePath;


    }

    public void DrawText() {
        // -y overwrites an existing output. The drawtext position centres the caption horizontally
        // and puts its top edge two text heights above the bottom: a 1280x720 frame with text 200
        // wide and 34 high gives x=540, y=652. Video is re-encoded with libx264 because a filter
        // changes it, audio is copied unchanged, and +faststart moves the index to the start of
        // the file.
        String cmd[] = {"-y","-i",Environment.getExternalStorageDirectory()+ "/outslide.mp4",  //1st input
                 "-vf","drawtext=fontfile="+Environment.getExternalStorageDirectory()+"/font.ttf:text=Hello wORLD: fontcolor=#50b90e: fontsize=34: box=1: boxcolor=black@0.5:boxborderw=5: x=(main_w/2-text_w/2):y=main_h-(text_h*2)","-c:v","libx264","-c:a","copy","-movflags","+faststart","-preset", "ultrafast", Environment.getExternalStorageDirectory() + "/outslidewithtext.mp4"};


        Log.e("cmd", "" + Arrays.toString(cmd));
        Log.e("cmd", Arrays.toString(cmd));


        new FFmpegCustomVideo().run(context, new FFMpegCore.exceResponseListener() {
            @Override
            public void onSuccess(String message) {

                Toast.makeText(context, "sucess", Toast.LENGTH_SHORT).show();
                // The edit screen is started with no extras attached.
                Intent intent = new Intent(context, SlideShowEditActivity.class);
                context.startActivity(intent);

            }

            @Override
            public void onError(Exception e) {
                Log.e("DrawTextOnVideo", "Drawing text on video failed", e);
                Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long message) {
                // Progress is only logged; the UI is not updated.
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
