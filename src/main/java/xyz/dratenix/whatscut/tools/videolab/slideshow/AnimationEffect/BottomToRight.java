/*
 * Builds an FFmpeg argument array that gives each numbered PNG in the temp slide folder a 4-second
 * upward pan with a shrinking zoom and fades. It joins the clips with concat and encodes them to
 * outslide.mp4 in external storage. slideShow fills inputCmds, copies it into a fixed-size array,
 * and appends the filter graph and encoder options. It then hands the array to FFmpegCustomVideo,
 * whose callbacks open the video editor on success or finish the Activity on error.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect;

import android.app.Activity;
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

import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

/**
 * Runs one FFmpeg command that turns the inputSize images that CreateInputImages writes into a panning, zooming
 * slideshow.
 */
public class BottomToRight {

    private Context context;
    private String complexFilter = "";
    private String complexFilterMap = "";
    /**
     * Number of images: files input0.png to input(inputSize-1).png are read, and concat gets
     * n=inputSize.
     */
    private int inputSize;

    private List<String> inputCmds = new ArrayList<>();

    public BottomToRight(Context context, int size) {
        this.context = context;
        inputSize = size;
    }
    public void slideShow() {


        // Each image becomes "-t 4 -i <path>", which limits that input to 4 seconds.
        for (int i = 0; i<inputSize; i++){
            inputCmds.add("-t");
            inputCmds.add("4");
            inputCmds.add("-i");
            inputCmds.add(CreateFolderClass.getTEMP_FOLDER()+"/.slideImages"+"/input"+i+".png");
        }
        // The 16 extra slots hold -y, -filter_complex, the graph, 12 option strings and the output
        // path, so every slot is filled; adding an option means raising this number.
        String inputImages[] = new String[inputCmds.size()+16];
        inputImages[0]="-y";
        int s=1;
        for (String cmds:inputCmds){
            inputImages[s] = cmds;
            s++;
        }
        Log.e("cmd",""+ Arrays.toString(inputImages));
        inputImages[s++] = "-filter_complex";
        for (int i = 0; i<inputSize;i++){
            // y starts at ih-ih/zoom, the lowest crop, when on is 0 and falls toward 0 as on nears
            // 100, so the view pans upward. zoom is set to 1.40 on frame 1 and then drops 0.005
            // per frame. d=25*4 gives 100 frames, which is 4 seconds at zoompan's default 25 fps.
            complexFilter = complexFilter + "["+i+":v]zoompan=y='(1-on/(25*4))*(ih-ih/zoom)': z='if(eq(on,1),1.40,zoom-0.005)':d=25*4,fade=t=in:st=0:d=1,fade=t=out:st=3:d=1[v" + i + "];";
            complexFilterMap = complexFilterMap + "[v"+i+"]";
        }

        // For two images the graph ends "[v0][v1]concat=n=2:v=1:a=0,format=yuv420p[v]".
        // complexFilter and complexFilterMap are only ever appended to, so each slideShow call
        // adds to whatever an earlier call on the same instance left.
        complexFilter = complexFilter + complexFilterMap + "concat=n="+inputSize+":v=1:a=0,format=yuv420p[v]";
        inputImages[s++] = complexFilter;
        inputImages[s++] = "-map";
        inputImages[s++] = "[v]";
        inputImages[s++] = "-vcodec";
        inputImages[s++] = "libx264";
        inputImages[s++] = "-r";
        inputImages[s++] = "15";
        inputImages[s++] = "-t";
        // Caps output at 4 seconds per image; for example, 3 images give 12.
        inputImages[s++] = ""+(inputSize*4);
        inputImages[s++] = "-s";
        inputImages[s++] = "600x480";
        inputImages[s++] = "-preset";
        inputImages[s++] = "ultrafast";
        inputImages[s++] = Environment.getExternalStorageDirectory()+"/outslide.mp4";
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
                Intent intent = new Intent(context, VideoEditorActivity.class);
                // Passes the editor the same path the command wrote to.
                intent.putExtra("video_path", Environment.getExternalStorageDirectory()+"/outslide.mp4");
                context.startActivity(intent);

            }

            @Override
            public void onCancel(String message) {

            }

            @Override
            public void onError(Exception exception) {
                // The cast requires context to be an Activity.
                Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }

        }, inputImages);

        Log.e("ccc",""+inputImages.toString());
        Log.e("ddd","vvv");
    }
}
