/*
 * Changes the playback speed of a video with one FFmpeg filter graph, and optionally changes the
 * audio tempo too. Callers chain the fluent setters, picking the video factor from the
 * SpeedFactorDef constants and, when hasAudio is set, an atempo value. They then call CreateSloMo,
 * which sizes and fills the argument array according to hasAudio. It passes the array, together
 * with the caller's listener, to FFmpegCustomVideo.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Video;

import android.content.Context;
import android.util.Log;

import androidx.annotation.StringDef;

import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.FFmpegCustomVideo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlowMoVideo {

    private List<String> inputCmds = new ArrayList<>();

    private Context mContext;
    private String mVideoURL;
    private String mDestinationURL;


    /**
     * Multiplier for every frame timestamp; the _1X default leaves the timing unchanged.
     */
    private String mSpeedFactor = _1X;
    /**
     * atempo factor, set independently of mSpeedFactor. To keep the lengths matched, a caller
     * pairs the two as reciprocals, for example setpts 0.5 with atempo 2.
     */
    private String mAudioSpeedFactor = "1";

    /**
     * When true, the command also routes the input's audio through atempo, which requires the
     * input to have an audio stream.
     */
    private boolean hasAudio;

    private FFMpegCore.exceResponseListener exceResponseListener;

    public Context getContext() {
        return mContext;
    }

    public SlowMoVideo setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public SlowMoVideo setmVideoURL(String mVideoURL) {
        this.mVideoURL = mVideoURL;
        return this;
    }

    public SlowMoVideo setmSpeedFactor(@SpeedFactorDef String mSpeedFactor) {
        this.mSpeedFactor = mSpeedFactor;
        return this;
    }

    public SlowMoVideo setAudioSpeedFactor(String mAudioSpeedFactor) {
        this.mAudioSpeedFactor = mAudioSpeedFactor;
        return this;
    }

    public SlowMoVideo setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    public SlowMoVideo setmDestinationURL(String mDestinationURL) {
        this.mDestinationURL = mDestinationURL;
        return this;
    }

    public SlowMoVideo setExceResponseListener(FFMpegCore.exceResponseListener exceResponseListener) {
        this.exceResponseListener = exceResponseListener;
        return this;
    }


    public void CreateSloMo() {


        String cmds[];

        // The array length follows from the arguments. Without audio, indices 0..6 are fixed and
        // three more follow, giving 10; with audio, two extra -map entries raise it to 12.
        if (hasAudio){
            cmds = new String[12];
        } else{
            cmds = new String[10];
        }

        cmds[0] = "-y";
        cmds[1] = "-i";
        cmds[2] = mVideoURL;
        cmds[3] = "-filter_complex";
        if (hasAudio){
            // setpts scales timestamps, so 0.5 plays twice as fast and 2 plays at half speed.
            // atempo changes the audio speed without shifting its pitch.
            cmds[4] = "[0:v]setpts="+mSpeedFactor+"*PTS[v];[0:a]atempo="+mAudioSpeedFactor+"[a]";
        } else{
            cmds[4] = "[0:v]setpts="+mSpeedFactor+"*PTS[v]";
        }
        cmds[5] = "-map";
        cmds[6] = "[v]";

        // shift is the next free index, 7 or 9, so the last three arguments land at the end of the
        // array in both layouts.
        int shift = 7;
        if (hasAudio){
              cmds[7] = "-map";
              cmds[8] = "[a]";
              shift = 9;
        }
        cmds[shift++] = "-preset";
        cmds[shift++] = "ultrafast";
        cmds[shift++] = mDestinationURL;


        Log.e("cmd", Arrays.toString(cmds));

        new FFmpegCustomVideo().run(mContext, mVideoURL, exceResponseListener, cmds);

        Log.e("ccc", cmds.toString());
        Log.e("ddd", "vvv");
    }

    /**
     * Lets lint restrict setmSpeedFactor to these constants. With SOURCE retention there is no
     * check at runtime, so any string still passes when the app runs.
     */
    @StringDef({
            _4X,
            _2X,
            _1X,
            _05X,
            _025X,
    }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeedFactorDef {
    }

    /**
     * Each name gives the resulting speed, and each value is the setpts multiplier, which is its
     * reciprocal: _4X is 0.25 and _025X is 4.
     */
    public static final String _4X = "0.25";
    public static final String _2X = "0.5";
    public static final String _1X = "1";
    public static final String _05X = "2";
    public static final String _025X = "4";


}
