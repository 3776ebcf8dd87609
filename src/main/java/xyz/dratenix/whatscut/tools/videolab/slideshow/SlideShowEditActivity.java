/*
 * Builds an ExoPlayer, attaches it to the player view, loads the slideshow file from the external
 * storage root and starts playback as soon as it is ready. The player lives as long as the
 * activity.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import xyz.dratenix.whatscut.R;

/**
 * Plays the slideshow with its overlay, outslidewithtext.mp4 in external storage, where the
 * overlay steps write it.
 */
public class SlideShowEditActivity extends AppCompatActivity {

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeEditor);
        setContentView(R.layout.activity_slide_show_edit);
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.slide_show_player_view)).setPlayer(player);
        File slideShow = new File(Environment.getExternalStorageDirectory(), "outslidewithtext.mp4");
        // The path is fixed, so whatever file last sits there is what plays; nothing here checks
        // that it exists.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(slideShow)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's decoders and threads, and the player must not be used after
        // this.
        player.release();
    }
}
