/*
 * Renders a slideshow from two generated pictures with SlideShowOnProgress. That screen finishes
 * itself and starts VideoEditorActivity with a video of about 6000 ms. The editor is opened on
 * that file, its fourth tool is tapped and Next is pressed. PostVideoActivity must start, and the
 * muxed output of the started service must last about 12000 ms.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Util.EffectHolder;
import xyz.dratenix.whatscut.videoeditor.VideoEditorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SlideShowOnProgressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void picturesBecomeASlideshowThatTheEditorSlowsDownForPosting() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                MediaTestFiles.image(tmp.getRoot(), "a.png", "red").getAbsolutePath(),
                MediaTestFiles.image(tmp.getRoot(), "b.png", "blue").getAbsolutePath()));
        // A static field, so it must be set before the activity is built.
        EffectHolder.mTransitionModel = "fadeIn_fadeOut";  // as the tools page sets it for the slideshow
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideShowOnProgress.class)
                .putStringArrayListExtra("ImagePathList", pictures);
        SlideShowOnProgress progress = Robolectric.buildActivity(SlideShowOnProgress.class, intent).setup().get();

        // The activity finishes itself once rendering is done, so isFinishing marks completion.
        waitFor("the slideshow", progress::isFinishing);
        Intent edit = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), edit.getComponent().getClassName());
        File slideshow = new File(edit.getStringExtra("video_path"));
        // Two pictures must give about 6000 ms, within 300 ms.
        assertEquals(6000, MediaTestFiles.durationMs(slideshow), 300);

        MediaTestFiles.describe(slideshow);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, edit).setup().get();
        RecyclerView tools = editor.findViewById(R.id.video_editor_tools_recyclerview);
        // The fourth tool, at position 3, is the one whose effect doubles the length checked
        // below.
        tools.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tools_item_parent).performClick();
        editor.findViewById(R.id.video_editor_next_button).performClick();
        assertEquals(PostVideoActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The muxing is done by the started service; 12000 ms within 500 is the 6000 ms slideshow
        // at half speed.
        assertEquals(12000, MediaTestFiles.durationMs(MediaTestFiles.muxed(shadowOf(editor).getNextStartedService())), 500);
    }
}
