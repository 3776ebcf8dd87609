package xyz.dratenix.whatscut.audiostatus;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** A list laid out on a phone-sized screen, and an editor's start with a tone and a picture that ffmpeg makes. */
public final class AudioTestSupport {

    private AudioTestSupport() {
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The editor's start as the image picker sends it on from the music picker's intent; Robolectric's
     * media classes are told the tone's length.
     */
    public static Intent editorStart(Class<?> editor, Intent musicPicker, File folder, int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File audio = new File(folder, "tone.m4a");
        MediaTestFiles.run("-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:a", "aac", audio.getPath());
        File image = new File(folder, "photo.png");
        MediaTestFiles.run("-f", "lavfi", "-i", "testsrc=size=90x160", "-frames:v", "1", image.getPath());
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(audio)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(audio.getPath())), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return new Intent(app, editor).putExtra("frame", musicPicker.getSerializableExtra("frame")).putExtra("audio_path", audio.getPath())
                .putExtra("original_path_name", audio.getName()).putExtra("audioName", "Tone").putExtra("image_path", image.getPath());
    }
}
