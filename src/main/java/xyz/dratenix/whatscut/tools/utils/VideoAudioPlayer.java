/*
 * Plays a video through ExoPlayer together with a separately chosen audio track through
 * MediaPlayer, looping the audio inside a start and end range while the video's own sound is
 * muted. setAudio mutes the video, pushes the range and track details into AudioTrimmerViewModel,
 * and prepares the MediaPlayer asynchronously. audioOnPreparedListener then marks the audio ready,
 * seeks to the range start and can start playback. Play and pause requests go through the view
 * model, whose LiveData observers call playMedia or pauseMedia, so setAudioTrimmerVM must run
 * first and the context must be a LifecycleOwner. While audio plays, a handler tick every 100 ms
 * keeps the position inside the range and reports it.
 */
package xyz.dratenix.whatscut.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.tools.visualizer.VisualizerHandler;

public class VideoAudioPlayer {
    private static final String TAG = VideoAudioPlayer.class.getSimpleName();
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private SimpleExoPlayer simpleExoPlayer;

    private MediaPlayer mAudioPlayer;
    /**
     * Gates playAudio and pauseMedia; set true by the prepared listener and mirrored from the view
     * model's mediaPlayerReady observer.
     */
    private boolean mIsAudioPlayerReady = false;
    /**
     * Start of the selected range, in the milliseconds that MediaPlayer.seekTo takes; timeRunnable
     * and the loop handlers seek the audio back here.
     */
    public int mAudioStartTime = 0;
    /**
     * Kept even without a video player so initVideoPlayer can apply a muted value to a player
     * built later.
     */
    private float mVideoVolume = 100;

    public String mAudioPath = "";
    public boolean mIsAudioSelected;
    public int mAudioSelectedEndTime;
    private int mAudioTotalDuration;
    private String mAudioName;


    private Context context;
    private AudioTrimmerViewModel audioTrimmerViewModel;
    /**
     * Read only by audioOnPreparedListener to decide whether playback starts as soon as the audio
     * is prepared.
     */
    private boolean playWhenReady;
    /**
     * Filled in setAudio from the context when it implements the listener, otherwise null;
     * receives each prepared event after this class has handled it.
     */
    private MediaPlayer.OnPreparedListener audioContextOnPreparedListener;
    private ImageView playPauseButton;
    private VisualizerHandler visualizerHandler;
    /**
     * The completion listener loops the audio only once this is true, so a track that completes
     * before ever being started is not restarted.
     */
    private boolean audioPlayerStarted = false;

    public VideoAudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * A click does not toggle the players directly; it asks the view model to switch, and its
     * playPauseAudio observer calls playMedia or pauseMedia, so audioTrimmerViewModel must be set
     * before the first click.
     */
    public void setPlayPauseButton(ImageView playPauseButton) {
        this.playPauseButton = playPauseButton;

        this.playPauseButton.setOnClickListener(view -> audioTrimmerViewModel.switchPlayPauseAudio());
    }

    public void release() {
        releaseAudioPlayer();
        releaseVideoPlayer();
    }

    /**
     * Nulling the field makes later seeks, plays and pauses skip the audio, and lets
     * initAudioPlayer build a fresh player.
     */
    public void releaseAudioPlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    public void releaseVideoPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Returns 0 when no video player has been created yet; getVideoHeight follows the same rule.
     */
    public int getVideoWidth() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getVideoFormat().width;
        }
        return 0;
    }

    public int getVideoHeight() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getVideoFormat().height;
        }
        return 0;
    }

    /**
     * Each player is optional and skipped when absent. Callers in this class pass 0 for the video,
     * so restarting the audio range also rewinds the video: with start 5000, timeRunnable calls
     * seekTo(0, 5000).
     */
    public void seekTo(int videoStartTime, int audioStartTime) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(videoStartTime);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.seekTo(audioStartTime);
        }
    }

    public Player getPlayer() {
        return simpleExoPlayer;
    }

    /**
     * setAudio passes 0 here to mute the video's own sound while the chosen audio plays.
     */
    public void setVolume(float volume) {
        this.mVideoVolume = volume;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(volume);
        }
    }

    public void resetVolume() {
        mVideoVolume = 100;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(100);
        }
    }

    /**
     * The icon changes first so the button reflects the request even when the audio is not yet
     * prepared; the video starts anyway, the audio only if playAudio's checks pass.
     */
    public void playMedia() {
        setPlayButtonIcon(true);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
        playAudio();
    }

    private void playAudio() {
        Log.d(TAG, "playAudio: 1");
        // Starting only a prepared, idle player avoids a start before preparation and a second
        // tick chain posted by a repeated play.
        if (mAudioPlayer != null && mIsAudioPlayerReady && !mAudioPlayer.isPlaying()) {
            mAudioPlayer.start();
            audioPlayerStarted = true;
            Log.d(TAG, "playAudio: 2");
            // Begins the 100 ms tick chain; pauseMedia removes the pending tick to stop it.
            onTimeTick();
            setVisualizerPlayer();
        }
    }


    public void pauseMedia() {
        setPlayButtonIcon(false);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        if (mAudioPlayer != null && mIsAudioPlayerReady && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            // With the pending tick removed, range checks stop until playAudio posts a new one.
            mediaTimeHandler.removeCallbacks(timeRunnable);
        }
    }

    private void setPlayButtonIcon(boolean isPlaying) {
        // The if-else below has no braces and sits entirely under this null check.
        if (playPauseButton != null)
            if (isPlaying) {
                playPauseButton.setBackground(context.getResources().getDrawable(R.drawable.ic_pause_audiostatus));
            } else {
                playPauseButton.setBackground(context.getResources().getDrawable(R.drawable.ic_play_audiostatus));

            }
    }

    private void showPlayPauseButton(boolean show) {
        if (playPauseButton != null) {
            if (show) {
                playPauseButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                playPauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The view model's audioStartTime observer, once registered, writes the same value back and
     * seeks the audio to it.
     */
    public void setAudioStartTime(int audioStartTime) {
        Log.d(TAG, "setAudioStartTime: " + audioStartTime);
        this.mAudioStartTime = audioStartTime;
        if (audioTrimmerViewModel != null) {
            audioTrimmerViewModel.setAudioStartTime(audioStartTime);
        }
    }

    /**
     * The view model's end time observer writes the value back but, unlike the start time,
     * triggers no seek.
     */
    public void setAudioSelectedEndTime(int audioSelectedEndTime) {
        Log.d(TAG, "setAudioSelectedEndTime: " + audioSelectedEndTime);

        this.mAudioSelectedEndTime = audioSelectedEndTime;
        if (audioTrimmerViewModel != null) {
            audioTrimmerViewModel.setAudioSelectedEndTime(audioSelectedEndTime);
        }

    }

    public void setIsAudioPlayerReady(boolean isAudioPlayerReady) {
        Log.d(TAG, "setIsAudioPlayerReady: " + isAudioPlayerReady);
        mIsAudioPlayerReady = isAudioPlayerReady;
    }


    /**
     * A Handler built without a Looper binds to the Looper of the thread constructing this object,
     * so every tick runs on that thread.
     */
    private Handler mediaTimeHandler = new Handler();
    // Keeps the audio inside the selected range and reports the position every tick
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception here, such as mAudioPlayer being null after release, skips the repost
            // below and so ends the tick chain.
            try {
                // With start 2000 and end 8000, a position of 8100 or 500 falls outside and sends
                // the audio back to 2000; 4000 is reported to the view model instead.
                if (mAudioPlayer.getCurrentPosition() < mAudioStartTime || mAudioPlayer.getCurrentPosition() > mAudioSelectedEndTime)
                    seekTo(0, mAudioStartTime);
                else {
                    if (audioTrimmerViewModel != null)
                        audioTrimmerViewModel.setCurrentPosition(mAudioPlayer.getCurrentPosition());
                    Log.d(TAG, "run: if" + mAudioPlayer.getCurrentPosition());
                }
                onTimeTick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the button with the play icon, marks the audio ready, seeks it to the range start,
     * forwards the event to the context, and only then may start playback.
     */
    private MediaPlayer.OnPreparedListener audioOnPreparedListener = mp -> {
        Log.d(TAG, "audioOnPreparedListener: prepared");
        showPlayPauseButton(true);
        setPlayButtonIcon(false);
        setIsAudioPlayerReady(true);
        seekTo(0, mAudioStartTime);
        if (audioContextOnPreparedListener != null) {
            audioContextOnPreparedListener.onPrepared(mp);
        }
        // Going through the view model lets its observer call playMedia, so the LiveData stays in
        // step with what is actually playing.
        if (playWhenReady) {
            if (audioTrimmerViewModel != null) {
                audioTrimmerViewModel.setPlayPauseAudio(true);
            } else {
                playMedia();
            }
        }

        if (audioTrimmerViewModel != null) {
            audioTrimmerViewModel.setMediaPlayerReady(true);
        }
    };

    /**
     * Schedules one run of timeRunnable; timeRunnable calls this again at its end to keep the
     * chain going.
     */
    private void onTimeTick() {
        mediaTimeHandler.postDelayed(timeRunnable, 100);
    }


    /**
     * An existing player is reset back to idle so a new source can be set; otherwise one is
     * created and its listeners attached once. prepareAsync returns at once and readiness arrives
     * through audioOnPreparedListener.
     */
    public void initAudioPlayer(String audioPath) {

        if (mAudioPlayer != null) {
            Log.d(TAG, "initMediaPlayer: 2");
            mAudioPlayer.reset();
        } else {
            Log.d(TAG, "initMediaPlayer: 3");

            mAudioPlayer = new MediaPlayer();
            mAudioPlayer.setOnPreparedListener(audioOnPreparedListener);
            // Loops the audio back to the range start when the track reaches its end.
            mAudioPlayer.setOnCompletionListener(mp -> {
                if (audioPlayerStarted) {
                    seekTo(0, mAudioStartTime);
                    mAudioPlayer.start();
                }
            });
        }
        Uri audioUri = Uri.parse(audioPath);
        try {
            Log.d(TAG, "initMediaPlayer: 4");

            mAudioPlayer.setDataSource(context, audioUri);
            mAudioPlayer.prepareAsync();
        } catch (IOException e) {
            Log.d(TAG, "initMediaPlayer: 5");

            e.printStackTrace();
            // The audio cannot be played, so the selection is cleared and the video sound restored.
            removeAudio();
        }
    }

    /**
     * Toggles slow motion: speed 1 or 2 becomes 0.5, and 0.5 goes back to 1. Needs initVideoPlayer
     * to have run.
     */
    public void playVideoSlow() {
        float speed = simpleExoPlayer.getPlaybackParameters().speed >= 1f ? 0.5f : 1f;
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    /**
     * Toggles fast play: 1 or 0.5 becomes 2, and 2 goes back to 1.
     */
    public void playVideoFast() {
        float speed = simpleExoPlayer.getPlaybackParameters().speed < 2f ? 2f : 1f;
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    /**
     * Builds a new player on each call that starts as soon as it is ready, and loops the video
     * through the STATE_ENDED case below.
     */
    public void initVideoPlayer(String videoPath) {
        new AdaptiveTrackSelection.Factory();

        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.seekTo(0, 0);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "wcp"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath));
        // Resets the position to the start of the source while keeping player state.
        simpleExoPlayer.prepare(mediaSource, true, false);


        // Only a muted stored volume is applied, so a call to setAudio before this one leaves the
        // new player silent.
        if (mVideoVolume <= 0) {
            simpleExoPlayer.setVolume(mVideoVolume);
        }
        simpleExoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.e(TAG, "onPlayerStateChanged: Buffering video.");
                        break;
                    // Rewinds the video and puts the audio back at the range start so both loop
                    // together; playAudio still starts the audio only if it is prepared and not
                    // already playing.
                    case Player.STATE_ENDED:
                        Log.d(TAG, "onPlayerStateChanged: Video ended.");
                        simpleExoPlayer.seekTo(0);
                        if (mAudioPlayer != null) {
                            mAudioPlayer.seekTo(mAudioStartTime);
                            playAudio();
                        }
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                        Log.e(TAG, "onPlayerStateChanged: Ready to play.");
                        showPlayPauseButton(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }
        });
    }

    /**
     * Registers each observer with the context as its LifecycleOwner, so the context must be one.
     * The observers route play and pause, readiness, range start and end, and deletion back into
     * this class.
     */
    public void setAudioTrimmerVM(AudioTrimmerViewModel audioTrimmerViewModel) {
        this.audioTrimmerViewModel = audioTrimmerViewModel;

        this.audioTrimmerViewModel.playPauseAudio.observe((LifecycleOwner) context, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean playAudio) {
                if (playAudio != null) {
                    if (playAudio) {
                        playMedia();
                    } else {
                        pauseMedia();
                    }
                }
            }
        });

        this.audioTrimmerViewModel.mediaPlayerReady.observe((LifecycleOwner) context, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPlayerReady) {
                Log.d(TAG, "onChanged: isPlayerReady " + isPlayerReady);
                // A null value counts as not ready.
                setIsAudioPlayerReady(isPlayerReady != null ? isPlayerReady : false);
            }
        });


        this.audioTrimmerViewModel.audioStartTime.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer startTime) {
                // A null start time becomes 0, and the audio is then sought to it.
                mAudioStartTime = startTime == null ? 0 : startTime;
                Log.d(TAG, "onChanged: startTime " + mAudioStartTime);

                seekTo(0, mAudioStartTime);
            }
        });

        this.audioTrimmerViewModel.audioSelectedEndTime.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer endTime) {
                mAudioSelectedEndTime = endTime == null ? 0 : endTime;
                Log.d(TAG, "setAudioTrimmerVM: endTime" + mAudioSelectedEndTime);
            }
        });

        this.audioTrimmerViewModel.deleteAudio.observe((LifecycleOwner) context, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean delete) {
                // Only a true value removes the audio; false and null are ignored.
                if (delete != null) {
                    if (delete) {
                        removeAudio();
                    }
                }
            }
        });

    }

    public void setVisualizerHandler(VisualizerHandler visualizerHandler) {
        this.visualizerHandler = visualizerHandler;
    }

    /**
     * Clears the selection and the view model, releases the audio player and restores the video's
     * sound through resetVolume.
     */
    private void removeAudio() {
        mIsAudioSelected = false;
        mAudioName = "";
        mAudioPath = "";

        mAudioSelectedEndTime = 0;
        mAudioStartTime = 0;
        mAudioTotalDuration = 0;
        if (audioTrimmerViewModel != null)
            audioTrimmerViewModel.initValues();

        releaseAudioPlayer();
        resetVolume();
    }

    /**
     * Reads the extras original_path_name, audioName, audio_path, audio_start_time and
     * audio_end_time, mutes the video, then prepares the audio.
     */
    public void setAudio(Intent data) {
        mAudioStartTime = 0;
        mIsAudioSelected = true;
        setVolume(0);

        try {
            String audioName = data.getStringExtra("original_path_name");
            if (audioName != null) {

                if (data.getStringExtra("audioName") != null)
                    mAudioName = data.getStringExtra("audioName");
                else {
                    // Falls back to the text after the last slash: "/music/song.mp3" gives
                    // "song.mp3", and a name with no slash gives lastIndexOf -1 plus 1, so the
                    // whole string.
                    mAudioName = audioName.substring(audioName.lastIndexOf("/") + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mAudioPath = data.getStringExtra("audio_path");
        if (audioTrimmerViewModel != null)
            audioTrimmerViewModel.initValues();
        try {
            setAudioStartTime(data.getIntExtra("audio_start_time", 0));
            setAudioSelectedEndTime(data.getIntExtra("audio_end_time", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The length comes from the file at mAudioPath and is cast to int for the view model.
        mAudioTotalDuration = (int) FileUtil.getMediaDuration(Uri.fromFile(new File(mAudioPath)));
        if (audioTrimmerViewModel != null) {
            // initValues runs before the start and end are set, so they are not cleared. The ready
            // state is then set to false, which clears mIsAudioPlayerReady through the observer
            // until preparation ends.
            audioTrimmerViewModel.setTotalAudioLength(mAudioTotalDuration);
            audioTrimmerViewModel.setAudioName(mAudioName);
            audioTrimmerViewModel.setAudioPath(mAudioPath);
            audioTrimmerViewModel.setMediaPlayerReady(false);
        }
        try {
            // A context that does not implement the listener makes this cast throw, which leaves
            // the forward target null.
            audioContextOnPreparedListener = (MediaPlayer.OnPreparedListener) context;
        } catch (Exception e) {
            e.printStackTrace();
            audioContextOnPreparedListener = null;
        }


        // Preparation finishes in audioOnPreparedListener, which starts playback only if
        // setPlayWhenReady(true) was called.
        initAudioPlayer(mAudioPath);


    }

    /**
     * Points the visualizer at the audio session each time the audio starts, so it follows the
     * selected track.
     */
    private void setVisualizerPlayer() {
        Log.e(TAG, "setVisualizerPlayer: " + mAudioPlayer.getAudioSessionId());
        if (visualizerHandler != null) {
            Log.e(TAG, "setVisualizerPlayer: not nullll");
            visualizerHandler.setPlayer(mAudioPlayer.getAudioSessionId());
        }

    }

    /**
     * Needs the audio player to exist; there is no null check here.
     */
    public int getAudioSessionId() {
        return mAudioPlayer.getAudioSessionId();
    }

    /**
     * Takes effect only if set before the audio finishes preparing, since it is read only in the
     * prepared listener.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }
}
