/*
 * Shows an image full screen and plays a chosen stretch of an audio file over it, looping back to
 * the start time on completion. onResume builds a fresh MediaPlayer, and once Glide delivers the
 * image's first resource playback begins at the start time. The mUpdateTime runnable, posted on
 * the text view, checks once a second and pauses when the position reaches the end time. The
 * play/pause icon toggles playback and saves the paused position. onPause and onStop stop a
 * playing player, and onDestroy releases it.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvBold;

public class AudioStatusPreviewActivity extends AppCompatActivity {

    @BindView(R.id.activity_audio_status_preview_imageview)
    ImageView mPreviewImageView;

    @BindView(R.id.activity_audio_status_cancel_preview_relativeLayout)
    RelativeLayout mCancelPreviewRelativeLayout;

    @BindView(R.id.activity_audio_status_preview)
    tvBold mCurrentTvBold;

    @BindView(R.id.audio_preview_play_pause_image_view)
    ImageView mPlayPauseImageview;

    /**
     * Positions in milliseconds, compared against getCurrentPosition and rounded for seekTo; a
     * missing extra gives 0.
     */
    private Float mStartAudioTime, mEndAudioTime;

    private MediaPlayer mAudioPlayer_MP;
    /**
     * Zero means no saved pause, so startMediaPlayer falls back to the start time.
     */
    private float mPausedDuration = 0;
    private String mAudioPath, mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_status_preview);
        ButterKnife.bind(this);

        // Extras are read before the image load because the Glide callback starts playback using
        // the start time.
        if (getIntent() != null) {
            mImagePath = getIntent().getStringExtra("image_path");
            mAudioPath = getIntent().getStringExtra("audio_path");
            mStartAudioTime = getIntent().getFloatExtra("audio_start_time", 0);
            mEndAudioTime = getIntent().getFloatExtra("audio_end_time", 0);
            // Both caches are skipped, so the image is read from the path on every load.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            Glide.with(this).load(mImagePath)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Only the first resource starts playback. Returning false lets Glide
                            // still put the drawable into the image view.
                            if (isFirstResource) startMediaPlayer();
                            return false;
                        }
                    })
                    .apply(requestOptions)
                    .into(mPreviewImageView);
        }

        // The player is stopped before finishing so audio does not outlive the screen.
        mCancelPreviewRelativeLayout.setOnClickListener(v -> {
                    stopMediaPlayer();
                    supportFinishAfterTransition();
                    finish();
                }
        );

        mPlayPauseImageview.setOnClickListener(v -> {
            // Reads the player's own state, so a pause made by mUpdateTime at the end time also
            // counts as paused here.
            if (mAudioPlayer_MP.isPlaying()) pauseMediaPlayer();
            else startMediaPlayer();
        });

    }

    // Pauses playback and shows the play icon once the selected end time is reached
    private Runnable mUpdateTime = new Runnable() {
        public void run() {
            if (mAudioPlayer_MP.isPlaying()) {
                // Because the check runs every 1000 ms, playback can go up to about a second past
                // the end time before pausing. This pause saves no position, so the next start
                // goes back to the start time.
                if (mAudioPlayer_MP.getCurrentPosition() >= mEndAudioTime) {

                    mPlayPauseImageview.setVisibility(View.VISIBLE);
                    mPlayPauseImageview.setImageResource(R.mipmap.playicon);
                    mAudioPlayer_MP.pause();
                }

                // Reposts only while playing. The first run after a pause sees a stopped player
                // and removes itself.
                mCurrentTvBold.postDelayed(this, 1000);
            } else
                mCurrentTvBold.removeCallbacks(this);
        }
    };

    private void pauseMediaPlayer() {
        // For example, pausing at 4200 ms makes the next start resume at 4200 rather than at the
        // start time.
        mPausedDuration = mAudioPlayer_MP.getCurrentPosition();
        mAudioPlayer_MP.pause();
        mPlayPauseImageview.setImageResource(R.mipmap.playicon);
    }

    /**
     * Runs on every resume with a new player. If the file is missing, the player stays unprepared;
     * if it can't be read or prepared, the preview closes with a message.
     */
    private void initMediaPlayer() {
        // The previous player is released before replacement so its native resources are freed.
        if (mAudioPlayer_MP != null) mAudioPlayer_MP.release();
        mAudioPlayer_MP = new MediaPlayer();
        if (mAudioPath != null && new File(mAudioPath).exists()) {
            try {
                mAudioPlayer_MP.setDataSource(mAudioPath);
                mAudioPlayer_MP.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                finish();
            }

            // Set only when the file exists. On completion it seeks to the rounded start time, for
            // example 1500.6 becomes 1501 ms, and plays again.
            mAudioPlayer_MP.setOnCompletionListener((MediaPlayer player) -> {
                mAudioPlayer_MP.seekTo(Math.round(mStartAudioTime));
                mAudioPlayer_MP.start();

            });
        }
    }

    private void startMediaPlayer() {
        // A saved pause position is used for this start only; the start time itself is kept, so
        // later loops after completion go back to the start time.
        float seekPosition = mPausedDuration != 0 ? mPausedDuration : mStartAudioTime;
        mPlayPauseImageview.setVisibility(View.GONE);
        mAudioPlayer_MP.seekTo(Math.round(seekPosition));
        mCurrentTvBold.post(mUpdateTime);
        mAudioPlayer_MP.start();
        mPausedDuration = 0;
    }

    /**
     * stop followed by reset leaves the player idle. It must be prepared again, as onResume does,
     * before another start.
     */
    private void stopMediaPlayer() {
        mAudioPlayer_MP.stop();
        mAudioPlayer_MP.reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a playing player is stopped; a paused one keeps its state until onResume replaces
        // it.
        if (mAudioPlayer_MP.isPlaying()) stopMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAudioPlayer_MP.isPlaying()) stopMediaPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable keeps it from polling the player after it is released.
        mCurrentTvBold.removeCallbacks(mUpdateTime);
        if (mAudioPlayer_MP != null) mAudioPlayer_MP.release();
    }

}
