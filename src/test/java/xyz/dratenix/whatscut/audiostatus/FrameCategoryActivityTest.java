/*
 * Goes from the server's frame collections through the music picker to the static frame editor,
 * and then on to callMuxerService. Tapping a frame downloads its image and font before the picker
 * starts, so the test can check both files on disk. The editor gets a 40-second tone from
 * AudioTestSupport and is expected to cut it to Config.getMaXVideoDuration() in the muxer's
 * extras. A second test gives the preview an empty file and expects it to close with a message.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.shared.services.callMuxerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;
import static xyz.dratenix.whatscut.audiostatus.AudioTestSupport.layOut;

@RunWith(RobolectricTestRunner.class)
public class FrameCategoryActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * A frame of the server's collections is downloaded with its font, goes to the music picker, and
     * in the editor its render reaches callMuxerService with the audio trimmed to a story's length.
     */
    @Test
    public void aDownloadedFrameIsRenderedAndHandedWithTheTrimmedAudioToTheMuxer() throws Exception {
        server.signIn("tester");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrameCategoryActivity gallery = Robolectric.buildActivity(FrameCategoryActivity.class).setup().get();
        // The activity's field is read directly; its adapter is filled once the collections arrive
        // from the server.
        RecyclerView categories = gallery.categoryRecyclerview;
        waitFor("the frame collections", () -> categories.getAdapter().getItemCount() > 0);
        // The outer list is laid out first so its first row exists, and then the frame list nested
        // in that row is laid out.
        layOut(categories);
        RecyclerView frames = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frame_category_frames_recyclerview);
        layOut(frames);

        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.popular_frame_item_imageview).performClick();
        waitFor("the music picker", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("tool_id", 0));
        Frame frame = (Frame) picker.getSerializableExtra("frame");
        assertEquals("f1", frame.getId());
        // The picker starts only after the downloads, so the frame image and its first text's font
        // are already non-empty files.
        assertTrue(new File(frame.getFrame_file_name()).length() > 0);
        assertTrue(new File(frame.getFrameTextList().get(0).getFont_file_name()).length() > 0);
        // The older editor, which nothing in the app starts, opens on it too.
        Robolectric.buildActivity(FrameEditActivity.class, new Intent(app, FrameEditActivity.class).putExtra("frame", frame)).setup();

        // 40 seconds is given as the tone's length, in both the media metadata and the shadow
        // player.
        Intent start = AudioTestSupport.editorStart(AudioStatusCreateActivity.class, picker, folder.getRoot(), 40);
        AudioStatusCreateActivity editor = Robolectric.buildActivity(AudioStatusCreateActivity.class, start).setup().get();
        waitFor("the frame image", () -> editor.mFrameImageView.getDrawable() != null);
        editor.mDoneButton.performClick();
        waitFor("the muxer", () -> shadowOf(app).peekNextStartedService() != null);

        assertTrue(new File(Config.FRAME_IMAGE_PATH).length() > 0);
        Intent muxer = shadowOf(app).getNextStartedService();
        assertTrue(muxer.getBooleanExtra(callMuxerService.FROM_AUDIO, false));
        assertEquals(start.getStringExtra("audio_path"), muxer.getStringExtra("_audio_path"));
        assertEquals(0, muxer.getIntExtra("_audio_start_time", -1));
        // The end time is the story length cap, not the tone's 40000 ms, so the editor has trimmed
        // the audio.
        assertEquals((int) Config.getMaXVideoDuration(), muxer.getIntExtra("_audio_end_time", -1));
        // The editor also starts an activity that carries the frame's id.
        assertEquals("f1", shadowOf(editor).getNextStartedActivity().getStringExtra("frameId"));

    }

    @Test
    public void aPreviewWhoseAudioCantBeReadClosesWithAMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // newFile creates an empty file, so the preview has no audio to read.
        Intent start = new Intent(app, AudioStatusPreviewActivity.class)
                .putExtra("audio_path", folder.newFile("broken.mp3").getPath());
        AudioStatusPreviewActivity preview = Robolectric.buildActivity(AudioStatusPreviewActivity.class, start).setup().get();
        // The preview gives up during setup: it is already finishing and the last toast is the
        // retry message.
        assertTrue(preview.isFinishing());
        assertEquals(app.getString(R.string.something_went_wrong_please_retry), ShadowToast.getTextOfLatestToast());
    }
}
