/*
 * Builds a slideshow in which each numbered PNG under the root folder zooms out for 5 seconds,
 * with fades between images, and encodes it to the destination path. FFmpeg's callbacks are also
 * reported to an optional outer listener. The chained setters supply the folder and output file
 * before slideShow. The anonymous listener forwards each callback to responseListener first and
 * then does its own work: opening the video editor and finishing the Activity on success, or
 * toasting and finishing on error.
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

public class ZoomInZoomOut {

    private Context context;
    private String complexFilter = "";
    private String complexFilterMap = "";
    private int inputSize;
    /**
     * Optional; it is checked for null and read each time a callback fires, not captured when
     * slideShow runs.
     */
    private FFMpegCore.exceResponseListener responseListener;

    private List<String> inputCmds = new ArrayList<>();
    private String rootFolderPath;
    private String destinationPath;

    public ZoomInZoomOut(Context context, int size) {
        this.context = context;
        inputSize = size;
        Log.e("size", "" + inputSize);
    }

    /**
     * Folder holding input0.png onward; if it is unset, concatenation yields paths starting with
     * "null".
     */
    public ZoomInZoomOut setRootFolderPath(String path){
        this.rootFolderPath = path;
        return this;
    }

    public ZoomInZoomOut setDestinationPath(String destinationPath){
        this.destinationPath = destinationPath;
        return this;
    }

    /**
     * Returns void, unlike the two path setters, so it cannot sit inside a chain.
     */
    public void setResponseListener(FFMpegCore.exceResponseListener responseListener){
        this.responseListener = responseListener;
    }

    public void slideShow() {


        // "-t 5 -i <path>" limits each image input to 5 seconds.
        for (int i = 0; i<inputSize; i++){
            inputCmds.add("-t");
            inputCmds.add("5");
            inputCmds.add("-i");
            inputCmds.add(rootFolderPath+"/input"+i+".png");
        }
        // The 16 extra slots hold -y, -filter_complex, the graph, 12 option strings and the output
        // path, which fills the array exactly.
        String inputImages[] = new String[inputCmds.size()+16 ];
        inputImages[0]="-y";
        int s=1;
        for (String cmds:inputCmds){
            inputImages[s] = cmds;
            s++;
        }
        Log.e("cmd", "" + Arrays.toString(inputImages));
        inputImages[s++] = "-filter_complex";
        for (int i = 0; i<inputSize;i++){
            // the first image has no fade-in
            if (i==0) {

                // zoom starts at 1, so the first frame takes 1.2; later frames drop 0.0015 each,
                // with a floor of 1.001, reaching about 1.014 after 124 steps. d=125 gives 5
                // seconds at zoompan's default 25 fps, and the fade-out covers seconds 4 to 5.
                complexFilter = complexFilter + "[" + i + ":v]zoompan=z='if(lte(zoom,1.0),1.2,max(1.001,zoom-0.0015))':d=125,fade=t=out:st=4:d=1[v" + i + "];";
            }else {
                // Later images also fade in over their first second.
                complexFilter = complexFilter + "[" + i + ":v]zoompan=z='if(lte(zoom,1.0),1.2,max(1.001,zoom-0.0015))':d=125,fade=t=in:st=0:d=1,fade=t=out:st=4:d=1[v" + i + "];";

            }
              complexFilterMap = complexFilterMap + "[v" + i + "]";
        }

        Log.e("sizes", "" + inputSize);
        // For three images the tail reads "[v0][v1][v2]concat=n=3:v=1:a=0,format=yuv420p[v]".
        // These strings are only appended to, so repeated calls build on earlier content.
        complexFilter = complexFilter + complexFilterMap + "concat=n="+inputSize+":v=1:a=0,format=yuv420p[v]";
        inputImages[s++] = complexFilter;
        inputImages[s++] = "-map";
        inputImages[s++] = "[v]";
        inputImages[s++] = "-vcodec";
        inputImages[s++] = "libx264";
        inputImages[s++] = "-r";
        inputImages[s++] = "30";
        inputImages[s++] = "-t";
        // Caps output at 5 seconds per image; for example, 4 images give 20.
        inputImages[s++] = ""+(inputSize*5);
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
                if (responseListener != null) responseListener.onProgress(time);

            }

            @Override
            public void onProgress(long time, String msg) {
                if (responseListener != null) responseListener.onProgress(time, msg);

            }




            @Override
            public void onSuccess(String message) {
                // The outer listener hears of success before the editor starts and the Activity
                // finishes.
                if (responseListener != null) responseListener.onSuccess(message);
                Toast.makeText(context, "sucess", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, VideoEditorActivity.class);
                intent.putExtra("video_path", destinationPath);
                context.startActivity(intent);
                ((Activity)context).finish();
            }

            @Override
            public void onCancel(String message) {
                if (responseListener != null) responseListener.onCancel(message);

            }

            @Override
            public void onError(Exception exception) {
                if (responseListener != null) responseListener.onError(exception);
                // This cast and the one in onSuccess require context to be an Activity.
                Toast.makeText(context, context.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }

        }, inputImages);

        Log.e("ccc",""+inputImages.toString());
        Log.e("ddd","vvv");
    }
}
