package xyz.dratenix.whatscut.videotrimerwcp;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void drag(RangeSeekBar bar, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void cutsTheSelectedRangeAndHandsItToTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the audio player that has no audio reports errors instead of failing.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        File video = MediaTestFiles.video(tmp.getRoot(), "picked.mp4", 8);
        MediaTestFiles.describe(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("video_path", video.getAbsolutePath()).putExtra("PARAM_KEY", "TO_WCP");
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The range bar spans the 8 s between 35dp margins; its thumbs go to 1 s and 7 s (a cut is
        // at least 5 s).
        RangeSeekBar bar = (RangeSeekBar) ((ViewGroup) activity.findViewById(R.id.id_seekBarLayout)).getChildAt(0);
        float margin = UIUtil.dip2px(activity, 35);
        float track = bar.getWidth() - 2 * margin;
        drag(bar, margin, margin + track / 8);
        drag(bar, bar.getWidth() - margin, margin + track * 7 / 8);
        assertEquals(1000, bar.getSelectedMinValue(), 50);
        assertEquals(7000, bar.getSelectedMaxValue(), 50);

        activity.findViewById(R.id.next_button_layout).performClick();
        waitFor("the cut", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("TO_WCP", editor.getStringExtra("from"));
        assertEquals(6000, MediaTestFiles.durationMs(new File(editor.getStringExtra("video_path"))), 250);
    }
}
