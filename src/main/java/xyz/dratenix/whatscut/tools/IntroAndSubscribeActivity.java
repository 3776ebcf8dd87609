/*
 * Plays a tool's intro video and then presents the subscription sheet. The SubscriptionResponse
 * sent by CheckSubscription supplies the video URL and is handed to SubscriptionFragment, so
 * onCreate reads it before building either. The sheet opens when the video ends, fails or is
 * skipped. onPause releases the player and nulls it, and onResume then shows the sheet instead of
 * resuming playback.
 */
package xyz.dratenix.whatscut.tools;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.cachefactory.CacheDataSourceFactory;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;

public class IntroAndSubscribeActivity extends AppCompatActivity {

  @BindView(R.id.intro_videoPlayerview)
  PlayerView introPlayerView;

  @BindView(R.id.skip_button)
  Button skipButton;

  @BindView(R.id.progressBar1)
  ProgressBar spinner;

  /**
   * Null means released or not yet built. onResume uses this to choose between restarting the
   * video and showing the sheet.
   */
  private SimpleExoPlayer player;
  private SubscriptionFragment subscriptionFragment;
  private FragmentManager fragmentManager;
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

  private SubscriptionResponse subscriptionResponse;
  private String introUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(ThemeManager.getTheme(this));
    setContentView(R.layout.activity_intro_and_subscribe);
    // Keeps the display awake while the intro plays.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    ButterKnife.bind(this);

    fragmentManager = getSupportFragmentManager();
    // Must run before the fragment and player are created, because both need subscriptionResponse
    // and introUrl. A missing extra makes getIntroUrl throw a NullPointerException.
    getIntentData();
    subscriptionFragment = SubscriptionFragment.getInstance(subscriptionResponse);
    initializePlayer();
  }

  private void initializePlayer() {
    // The player is built only when none exists, so a non-null player is reused.
    if (player == null) {
      new AdaptiveTrackSelection.Factory();
      player =
              new SimpleExoPlayer.Builder(this).build();
      introPlayerView.setPlayer(player);
      introPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
      player.setPlayWhenReady(true);
    }
    DefaultDataSourceFactory dataSourceFactory =
        new DefaultDataSourceFactory(
            this, Util.getUserAgent(this, getString(R.string.app_name)));

    ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    mediaSourceFactory.createMediaSource(Uri.parse(introUrl));

    ProgressiveMediaSource videoSource =
        new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(this, 1000L * 1024 * 1024, 5L * 1024 * 1024),
            new DefaultExtractorsFactory()).createMediaSource(Uri.parse(introUrl));

    // Here prepare(source, true, false) resets the position to the start but keeps the player
    // state. Because playWhenReady was set, playback begins once the source is ready.
    player.prepare(videoSource, true, false);

    player.addListener(
        new Player.EventListener() {
          @Override
          public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
              case Player.STATE_READY:
                // Hides the loading spinner as soon as the first frames can play.
                spinner.setVisibility(View.GONE);
                Log.d("Player", "Player Ready");
                break;
              case Player.STATE_ENDED:
                // Released before the sheet is shown once playback reaches the end.
                player.release();
                showSubscriptionFragment();
                break;
            }
          }

          @Override
          public void onPlayerError(ExoPlaybackException error) {
            // A playback error skips the video and goes straight to the sheet.
            showSubscriptionFragment();
          }
        });

    skipButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Disabled on the first tap, so further taps cannot call show again.
            v.setEnabled(false);
            if (player != null) {
              player.stop();
            }
            showSubscriptionFragment();
          }
        });
  }

  private void showSubscriptionFragment(){
    // Shown under the tag "showSubscription" in this activity's fragment manager.
    subscriptionFragment.show(fragmentManager, "showSubscription");
    subscriptionFragment.setStyle(
            DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
  }

  private void getIntentData() {
    subscriptionResponse =
        (SubscriptionResponse)
            getIntent().getSerializableExtra("subscriptionResponse");
    introUrl = subscriptionResponse.getIntroUrl();
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (player != null) {
      // Stopping and releasing frees the player's resources, and the null tells onResume not to
      // replay.
      player.stop();
      player.release();
      player = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // When the stored return-to-landing-page flag is set the activity finishes, although the
    // checks below still run during this call.
    if (UploadDataSharePreferences.returnToLandingPage(MyApplication.getInstance())) {
      finish();
    }
    if (player != null) {
      // On the first resume after onCreate the player exists, so the video restarts from its
      // default position.
      player.seekToDefaultPosition();
    } else if (subscriptionFragment.behavior == null) {
      showSubscriptionFragment();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    finish();
  }
}
