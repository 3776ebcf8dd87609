/*
 * Turns numbered PNGs under a caller-chosen folder into a slideshow in which each image is held
 * for 3 seconds and fades to black over its last second. The result is written to a caller-chosen
 * file. Callers set the root folder and destination through the chained setters before slideShow.
 * slideShow builds the argument array and runs it through FFmpegCustomVideo; on success it opens
 * the video editor, marked as coming from the slideshow, and finishes the current Activity.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

public class FadeInFadeOut {

    private Context context;
    private String rootFolderPath;
    private String destinationPath;

    private String complexFilter = "";
    private String complexFilterMap = "";
    private int inputSize;
    private List<String> InputImageList;

    private List<String> inputCmds = new ArrayList<>();

    public FadeInFadeOut(Context context, int size) {
        this.context = context;
        inputSize = size;
    }

    /**
     * Folder holding input0.png, input1.png and so on; if it is unset, string concatenation yields
     * paths that start with "null".
     */
    public FadeInFadeOut setRootFolderPath(String path){
        this.rootFolderPath = path;
        return this;
    }

    /**
     * Output file for FFmpeg and also the path handed to the editor; both setters return this so
     * they can be chained.
     */
    public FadeInFadeOut setDestinationPath(String destinationPath){
        this.destinationPath = destinationPath;
        return this;
    }

    public void slideShow() {


        // "-loop 1" repeats the still image, so "-t 3" yields a full 3-second stream from it.
        for (int i = 0; i<inputSize; i++){
            inputCmds.add("-loop");
            inputCmds.add("1");
            inputCmds.add("-t");
            inputCmds.add("3");
            inputCmds.add("-i");
            inputCmds.add(rootFolderPath+"/input"+i+".png");
        }

        // The 14 extra slots hold -y, -filter_complex, the graph, ten option strings and the
        // output path, which fills the array exactly.
        String inputImages[] = new String[inputCmds.size()+14];
        inputImages[0]="-y";
        int s=1;
        for (String cmds:inputCmds){
            inputImages[s] = cmds;
            s++;
        }
        Log.e("cmd",""+ Arrays.toString(inputImages));
        inputImages[s++] = "-filter_complex";
        for (int i = 0; i<inputSize;i++){
            // Fade-out starts at 2 s and lasts 1 s, ending at the 3-second input limit; there is
            // no fade-in.
            complexFilter = complexFilter + "["+i+":v]fade=t=out:st=2:d=1[v" + i + "];";
            complexFilterMap = complexFilterMap + "[v"+i+"]";
        }

        complexFilter = complexFilter + complexFilterMap + "concat=n="+inputSize+":v=1:a=0,format=yuv420p[v]";
        inputImages[s++] = complexFilter;
        inputImages[s++] = "-map";
        inputImages[s++] = "[v]";
        inputImages[s++] = "-vcodec";
        inputImages[s++] = "libx264";
        inputImages[s++] = "-r";
        // There is no output -t here, so total length follows from the inputs at 3 seconds per
        // image; for example, 5 images give 15 seconds.
        inputImages[s++] = "30";
        inputImages[s++] = "-s";
        inputImages[s++] = "600x480";
        inputImages[s++] = "-preset";
        inputImages[s++] = "ultrafast";
        inputImages[s++] = destinationPath;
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
                intent.putExtra("video_path", destinationPath);
                // Extra that tells VideoEditorActivity the video came from the slideshow.
                intent.putExtra("from", "FROM_SLIDESHOW");
                context.startActivity(intent);
                ((Activity)context).finish();
            }

            @Override
            public void onCancel(String message) {

            }

            @Override
            public void onError(Exception exception) {
                // The error path also casts context to Activity, so this class needs an Activity
                // context.
                Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }

        }, inputImages);

        Log.e("ccc",""+inputImages.toString());
        Log.e("ddd","vvv");
    }
}
