/*
 * Shows one VideoView that plays the local file named by the launching intent as soon as the
 * activity is created.
 */
package xyz.dratenix.whatscut.downloadpageactvity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;

/**
 * Plays the video file at the "path" extra, with the platform's play controls.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = findViewById(R.id.activity_video_play_video_view);
        // The controller adds pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView accepts start() before the file is prepared and begins playback once it is.
        videoView.start();
    }
}
