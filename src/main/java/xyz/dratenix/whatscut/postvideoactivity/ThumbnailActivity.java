/*
 * Lets the user scrub through a video and save one frame as a JPEG thumbnail, then returns the
 * file path to the caller. onCreate reads the "video_url" extra and wires up the views. onResume
 * builds an ExoPlayer and a 0–100 ruler, and onPause releases the player. Scrolling the ruler
 * seeks the player to that percentage of the duration. Tapping done grabs the frame at the
 * player's current position with MediaMetadataRetriever, writes it, and finishes with RESULT_OK
 * and a "thumbnail_url" extra.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;

import java.io.FileOutputStream;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ThumbnailActivity extends AppCompatActivity {
    private Context mContext;
    private String mVideoUrl;
    private PlayerView mThumbnailVideovw;
    private RulerValuePicker mVideoRuler;
    private ImageView mDoneSelectThumbsImgVW;
    /**
     * Built once per activity instance from the current time, so every save from this screen
     * overwrites the same file in the temp folder.
     */
    private String filename = CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".jpg";
    private RelativeLayout mThumbRelativeLyt;
    private SimpleExoPlayer mVideoPlayer;
    private static final String TAG = ThumbnailActivity.class.getSimpleName();

    /**
     * Percent bounds a ruler value must fall within before a seek is issued; they match the 0–100
     * range set on the ruler.
     */
    private int minRulerValue = 0, maxRulerValue = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_thumbnail);
        LogService.logPageVisit("Thumbnail selection page");
        mContext = this;

        // Path or URI of the source video; it feeds the player, the duration probe and the frame
        // grab.
        mVideoUrl = getIntent().getStringExtra("video_url");

        mThumbnailVideovw = findViewById(R.id.thumbnail_videovw);
        mVideoRuler = findViewById(R.id.activity_thumbnail_ruler);
        mDoneSelectThumbsImgVW = findViewById(R.id.thumbnail_select_done_imgvw);
        mThumbRelativeLyt = findViewById(R.id.thumb_relativelyt);
        mDoneSelectThumbsImgVW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getThumbs();
            }
        });


    }

    /**
     * Relies on mVideoPlayer having been built in onResume. Any failure, including a null frame
     * making compress throw, lands in the catch, shows a toast and leaves the activity open for
     * another try. Try-with-resources closes the output file either way.
     */
    private void getThumbs() {
        try (FileOutputStream out = new FileOutputStream(filename)) {
            Log.d(TAG, "getThumbs: " + mVideoPlayer.getCurrentPosition());
            // JPEG quality 35 of 100 trades detail for a small file.
            createThumbnailAtTime(mVideoUrl, (int) mVideoPlayer.getCurrentPosition()).compress(Bitmap.CompressFormat.JPEG, 35, out);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("thumbnail_url", filename);
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }
    }


    public Bitmap createThumbnailAtTime(String filePath, int timeInMillis) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            // Widened to long before multiplying so that large positions do not overflow int; for
            // example, 5000 ms becomes 5,000,000 µs.
            return mediaMetadataRetriever.getFrameAtTime(timeInMillis * 1000L); // unit in microsecond
        } catch (Exception ex) {
            Crashlytics.log(Log.ERROR, "thumbnail", "");
            Crashlytics.logException(ex);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        // Reached only after a failure, which has already been reported to Crashlytics.
        return null;
    }

    private void initializeRuler() {
        // Read once per call and captured by the listener, so seeks use the duration known at the
        // last resume.
        final int duration = getVideoDuration();
        Log.d("logd", "initializeRuler: " + duration);
        mVideoRuler.setMinMaxValue(0, 100);
        mVideoRuler.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                //Value changed on ruler scroll.
                try {
                    if (selectedValue >= minRulerValue && selectedValue <= maxRulerValue) {
                        // Maps the percent to milliseconds: with a 20000 ms video, a value of 25
                        // seeks to 20000*25/100 = 5000 ms.
                        mVideoPlayer.seekTo(getPercentageValue(duration, selectedValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    ;

    private long getPercentageValue(int total, int value) {
        Log.d(TAG, "getPercentageValue: " + (total * value) / 100);
        return ((total * value) / 100);

    }

    ;

    private int getPercentScaleValue(int current, int total) {
        return ((current * 100) / total);

    }

    ;

    /**
     * Opens the file with a throwaway MediaPlayer, prepares it synchronously and reads its
     * duration in milliseconds. On any error it returns 0, which makes every ruler position seek
     * to 0.
     */
    private int getVideoDuration() {
        int duration;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(mVideoUrl);
            mp.prepare();
            duration = mp.getDuration();
            return duration;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return 0;
    }

    private void initializePlayer() {
        Log.d(TAG, "initializePlayer: " + mVideoUrl);
        // onPause nulls the player, so each resume builds a fresh one and attaches it to the view;
        // the media source is prepared again either way.
        if (mVideoPlayer == null) {
            new AdaptiveTrackSelection.Factory();

            mVideoPlayer =
                    new SimpleExoPlayer.Builder(this)
                            .build();
            mThumbnailVideovw.setPlayer(mVideoPlayer);
        }
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(
                        this, Util.getUserAgent(this, getResources().getString(R.string.app_name)));

// This is the MediaSource representing the media to be played.
        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(mVideoUrl));

// Prepare the player with the source.
        mVideoPlayer.prepare(videoSource, true, false);
        mVideoPlayer.setPlayWhenReady(true);
        // Leaves the player prepared but paused, so the position changes only through ruler seeks.
        mVideoPlayer.setPlayWhenReady(false);
        initializeRuler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }
}
