/*
 * Counts taps on tools in a private "WCPAnalyticsSP" preferences file. Each tool has its own count
 * stored under its name, and each of two groups has a running total. Tool names begin with an
 * "AUDIO" or "VIDEO" prefix, and increaseClickedCount uses that prefix to choose which group total
 * to raise along with the tool's own count. Every method reaches the file through init, which
 * opens it once and caches the handle.
 */
package xyz.dratenix.whatscut.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import xyz.dratenix.whatscut.MyApplication;

public class AnalyticsSP {

    public static String AUDIO = "AUDIO";
    public static String VIDEO = "VIDEO";

    public static String VIDEO_TOOLS = "VideoTools";
    public static String AUDIO_TOOLS = "AudioTools";

    /**
     * Tool keys are the group prefix plus a suffix, e.g. "VIDEO_ToolSlideShow";
     * increaseClickedCount tests only that leading prefix.
     */
    public static String TOOL_SLIDE_SHOW = VIDEO + "_ToolSlideShow";
    public static String TOOL_PHOTO_STORY = VIDEO + "_ToolPhotoStory";
    public static String TOOL_VIDEO_CUTTER = VIDEO + "_ToolVideoCutter";
    public static String TOOL_VIDEO_EDITOR = VIDEO + "_ToolVideoEditor";
    public static String TOOL_MUSIC_LENS = VIDEO + "_ToolMusicLens";

    public static String TOOL_VISUALIZER = AUDIO + "_ToolVisualizer";
    public static String TOOL_ANIMATED_STATUS = AUDIO + "_ToolAnimatedStatus";
    public static String TOOL_AUDIO_RECORDER = AUDIO + "_ToolAudioRecorder";
    public static String TOOL_AUDIO_STATUS = AUDIO +"_ToolAudiStatus";


    /**
     * Opened on the first init call and shared by every later call.
     */
    private static SharedPreferences mAnalyticsSp;

    public static SharedPreferences init() {
        if (mAnalyticsSp == null) {
            mAnalyticsSp = MyApplication.getInstance().getSharedPreferences("WCPAnalyticsSP", Context.MODE_PRIVATE);
        }

        return mAnalyticsSp;
    }

    public static int INCREMENT = 1;

    public static int NEW_TOOL = -1;
    public static int NOT_CLICKED = 0;

    public static int DUMMY_COUNT = -2;


    /**
     * Example: the first tap on TOOL_VISUALIZER stores 1 under "AUDIO_ToolVisualizer" and raises
     * "AudioTools" from 0 to 1; both puts go through one editor and are applied together.
     */
    public static void increaseClickedCount(String toolName) {
        SharedPreferences.Editor editor = init().edit();
        editor.putInt(toolName, getClickedCount(toolName) + INCREMENT);

        // Any name not starting with "AUDIO" raises the video total, including a name with neither
        // prefix.
        if (toolName.startsWith(AUDIO)) {
            editor.putInt(AUDIO_TOOLS, getAudioToolsClickedCount() + INCREMENT);
        } else {
            editor.putInt(VIDEO_TOOLS, getVideoToolsClickedCount() + INCREMENT);
        }

        editor.apply();
    }

    public static int getAudioToolsClickedCount() {
        return init().getInt(AUDIO_TOOLS, 0);
    }

    public static int getVideoToolsClickedCount() {
        return init().getInt(VIDEO_TOOLS, 0);
    }


    /**
     * A tool never tapped reads as NOT_CLICKED (0), so the first increment stores 1.
     */
    public static int getClickedCount(String toolName) {
        return init().getInt(toolName, NOT_CLICKED);
    }

}
