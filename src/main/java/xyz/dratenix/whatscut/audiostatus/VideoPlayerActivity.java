/*
 * Shows one VideoView that plays the path given in the "videoPath" extra and turns on looping once
 * the player is prepared.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;

/**
 * Plays the video at the "videoPath" extra, looping, until the user goes back.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.video_player_videoview);
        // Looping is a MediaPlayer setting, and VideoView hands out its player only when it is
        // prepared.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        // Calling start() before preparation ends is allowed; VideoView begins playing once it is
        // ready.
        videoView.start();
    }
}
