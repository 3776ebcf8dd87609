/*
 * Lets the user pick an audio file, choose a start and end within it, play that clip on a loop
 * next to a muted preview video, and then hand the path and range to a background muxing service
 * before opening the result screen. The picker result sets the path and total length, and onResume
 * then rebuilds the MediaPlayer from that path. The range bar, the waveform seek bar and the
 * playback timer share START_TIME and END_TIME in milliseconds and LAST_SUCCESS_SEEK as a percent
 * of the track, which is how they agree on where playback starts and loops. Muxing is refused
 * while a shared-preference flag reports a job already in progress.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appyvet.materialrangebar.RangeBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rm.com.audiowave.AudioWaveView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.activities.AudioPickerActivity;
import xyz.dratenix.whatscut.audiopicker.util.AudioUtil;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.services.callMuxerService;

public class AudioMuxerActivity extends AppCompatActivity {

    private Context context;

    private VideoView mVideoPreview_VV;
    private AudioWaveView mAudioSeekBar_AWV;
    private ImageView mPlayPauseButton_IV;
    private ImageView mAudioPickerButton_IV;
    private ImageView mDownloadButton_IV;
    private CardView mVideoCard_CV;
    private SlidingUpPanelLayout mSlideUpPanel_SPL;
    private RelativeLayout mConsoleHider_RL;
    private RangeBar mRangeBar_RB;
    private TextView mStartTime_TV;
    private TextView mEndTime_TV;
    private TextView mCurrentTime_TV;
    private ImageView mGoToNextButton;
    /**
     * Replaced by each call to initMediaPlayer, which onResume makes, and released in onDestroy.
     */
    private MediaPlayer mAudioPlayer_MP;
    /**
     * Track length in milliseconds from getMediaDuration. It stays 0 until a file is picked, or
     * when reading the duration fails.
     */
    private float TOTAL_AUDIO_LENGTH = 0;
    /**
     * START_TIME and END_TIME bound the looped clip in milliseconds and are set from the range bar
     * pins.
     */
    private float START_TIME = 0;
    private float END_TIME = 0;
    /**
     * Playback start as a percent (0 to 100) of the whole track, the same unit AudioWaveView
     * progress uses. startMediaPlayer converts it back to milliseconds.
     */
    private float LAST_SUCCESS_SEEK = 0;

    /**
     * Request code that matches the picker's result in onActivityResult.
     */
    private final int AUDIO_PICKER_CODE = 19299;

    /**
     * Absolute path returned by the picker; null until the user has chosen a file.
     */
    private String AUDIO_PATH = null;

    private SweetAlertDialog mAlertDialog_AD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_audio_muxer);
        context = this;

        initializeVariables();
        setupSeekBar();
        // Listeners are attached only after the views are found and the bars are configured,
        // because each one reads or writes those views.
        setupRangeBar();

        mRangeBar_RB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // pin indices run from 0 to 1000 across the whole audio length
                final float duration = TOTAL_AUDIO_LENGTH / 1000;
                // Example: for a 200000 ms track, each tick is 200 ms, so a left pin at index 250
                // gives START_TIME = 50000 ms.
                START_TIME = leftPinIndex * duration;
                END_TIME = rightPinIndex * duration;
                mStartTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) START_TIME));
                mEndTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) END_TIME));
                // Integer division turns the 0 to 1000 pin index into a whole percent, so index
                // 255 becomes 25 and the seek lands at 25% of the track.
                LAST_SUCCESS_SEEK = leftPinIndex / 10;
                mAudioSeekBar_AWV.setProgress(LAST_SUCCESS_SEEK);
                // While audio is playing, a range change restarts playback at the new start. When
                // playback is paused, only the labels and the waveform move.
                if(mAudioPlayer_MP != null && mAudioPlayer_MP.isPlaying()){
                    startMediaPlayer();
                }
            }
        });

        mAudioSeekBar_AWV.setOnStopTracking(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float aFloat) {
                // When the user lets go of the waveform, playback restarts from the last position
                // that was inside the range. The thumb is then snapped back there, so a drag
                // outside the range has no effect.
                if(mAudioPlayer_MP.isPlaying()){
                    startMediaPlayer();
                }
                mAudioSeekBar_AWV.setProgress(LAST_SUCCESS_SEEK);
                return null;
            }
        });
        mAudioSeekBar_AWV.setOnProgressChanged(new Function2<Float, Boolean, Unit>() {
            @Override
            public Unit invoke(Float aFloat, Boolean aBoolean) {
                // The range bounds are converted to percent so they can be compared with the
                // waveform's progress. Only a position between them is remembered as a valid seek.
                float minPos = (START_TIME / TOTAL_AUDIO_LENGTH) * 100;
                float maxPos = (END_TIME / TOTAL_AUDIO_LENGTH) * 100;
                if (aFloat >= minPos && aFloat <= maxPos) {
                    LAST_SUCCESS_SEEK = aFloat;
                }
                Log.e("start progree:", "" + LAST_SUCCESS_SEEK);
                return null;
            }
        });

        mPlayPauseButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play and pause share one button, and its icon is switched inside
                // startMediaPlayer and pauseMediaPlayer.
                if (mAudioPlayer_MP.isPlaying()) {
                    pauseMediaPlayer();
                } else {
                    startMediaPlayer();
                }
            }
        });
        // The overlay shown when no usable audio is loaded opens the same picker as the picker
        // button.
        mConsoleHider_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, AudioPickerActivity.class), AUDIO_PICKER_CODE);
            }
        });
        mAudioPickerButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, AudioPickerActivity.class), AUDIO_PICKER_CODE);
            }
        });

        mDownloadButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download button goes ahead whenever no job is running. The go-to-next button
                // below also requires that an audio path has been chosen.
                if (!UploadDataSharePreferences.isOnGoing(context)){
                    callProceedHandler();
                }else {
                    Toast.makeText(context, getString(R.string.warning_process_in_background), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mGoToNextButton.setOnClickListener(v -> {
            if (!UploadDataSharePreferences.isOnGoing(context)){
                if (AUDIO_PATH != null)
                    callProceedHandler();
                else
                    Toast.makeText(context, getString(R.string.audio_muxer_choose_audio_file), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, getString(R.string.warning_process_in_background), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up 1001 ticks (0 to 1000) to match the index-to-milliseconds scale in the range
     * listener. Ticks, pins and the connecting line are made transparent, leaving only the
     * selectors visible.
     */
    private void setupRangeBar() {
        mRangeBar_RB.setTickStart(0);
        mRangeBar_RB.setTickInterval(1);
        mRangeBar_RB.setTickEnd(1000);
        mRangeBar_RB.setTickColor(getResources().getColor(R.color.transparent));
        mRangeBar_RB.setTemporaryPins(true);
        mRangeBar_RB.setSelectorBoundarySize(25);
        mRangeBar_RB.setSelectorColor(ThemeManager.getThemeColor(context, R.attr.textColor));
        mRangeBar_RB.setSelectorBoundaryColor(getResources().getColor(R.color.transparent));
        mRangeBar_RB.setPinRadius(0);
        mRangeBar_RB.setConnectingLineColor(getResources().getColor(R.color.transparent));
        mRangeBar_RB.setBarWeight(10);
    }

    /**
     * Asks the user to confirm before muxing. On confirm, the processing-frame flag is stored as
     * true and callMuxer runs; on cancel, the dialog is just dismissed.
     */
    private void callProceedHandler() {

        mAlertDialog_AD = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        mAlertDialog_AD.setTitleText("Make story?")
                .setContentText("Click Ok to start processing your story")
                .setConfirmText("Ok")
                .setCancelText("Dismiss")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mAlertDialog_AD.dismissWithAnimation();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        SharedPreferenceManager.SharedPreferenceFieldBoolean(context, SharedPreferenceManager.KEY_IS_DONE_PROCESSING_FRAME, true);
                        callMuxer();
                    }
                })
                .show();
    }

    private void callMuxer() {
        // Earlier upload state is cleared before the service starts, so the new job does not
        // inherit stale values.
        UploadDataSharePreferences.clearAllData(context);
        Intent intent = new Intent(this, callMuxerService.class);
        intent.putExtra("_audio_path", AUDIO_PATH);
        // Start and end are passed in milliseconds, as the ints callMuxerService reads.
        intent.putExtra("_audio_start_time", (int) START_TIME);
        intent.putExtra("_audio_end_time", (int) END_TIME);
        // The fromAudio flag tells callMuxerService that this request carries an audio clip to
        // combine.
        intent.putExtra("fromAudio", true);
        startService(intent);


        // The result screen opens right after the service starts, while the service keeps working
        // in the background.
        Intent i =new Intent(this, PostVideoActivity.class);
        i.putExtra("THUMBNAIL_PATH",Config.FRAME_IMAGE_PATH);
        i.putExtra("from","audioStatus");
        startActivity(i);
        mAlertDialog_AD.dismiss();
    }


    private void showPreview(String path) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoPath", path);
        startActivity(intent);
    }

    /**
     * The waveform is drawn from 100 KiB of random bytes, not from the chosen audio, so its shape
     * is only decorative. Progress on it still maps to percent of the track.
     */
    private void setupSeekBar() {
        Random rand = new Random();
        byte[] bytes = new byte[1024 * 100];
        rand.nextBytes(bytes);
        mAudioSeekBar_AWV.setRawData(bytes);
    }

    /**
     * Pauses the audio and the preview video together, so they stay paired.
     */
    private void pauseMediaPlayer() {
        mAudioPlayer_MP.pause();
        mPlayPauseButton_IV.setImageResource(R.mipmap.playbutton);
        pauseLoopingVideo();
    }

    private void startMediaPlayer() {
        // Starts the once-per-second position poll before playback begins; the poll keeps itself
        // running only while the player is playing.
        mCurrentTime_TV.post(mUpdateTime);
        // Example: LAST_SUCCESS_SEEK 25 on a 200000 ms track gives 25 * 200000 / 100 = 50000 ms.
        mAudioPlayer_MP.seekTo((int) (LAST_SUCCESS_SEEK * TOTAL_AUDIO_LENGTH) / 100);
        mAudioPlayer_MP.start();
        mPlayPauseButton_IV.setImageResource(R.mipmap.pausebutton);
        // Reloads the video path, so the muted preview restarts from its beginning and loops in
        // step with each audio start.
        playLoopingVideo();
    }


    /**
     * The player is reset after stopping, so initMediaPlayer in the next onResume must load the
     * source again.
     */
    private void stopMediaPlayer() {
        mAudioPlayer_MP.stop();
        mAudioPlayer_MP.reset();
        mPlayPauseButton_IV.setImageResource(R.mipmap.playbutton);
    }

    /**
     * Releases any previous player, then prepares the picked file synchronously. If the path is
     * null or the file is gone, the new player is left without a source.
     */
    private void initMediaPlayer() {
        if (mAudioPlayer_MP != null)
            mAudioPlayer_MP.release();
        mAudioPlayer_MP = new MediaPlayer();
        if (AUDIO_PATH != null) {
            if (new File(AUDIO_PATH).exists()) {
                try {
                    mAudioPlayer_MP.setDataSource(AUDIO_PATH);
                    mAudioPlayer_MP.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    mAudioPlayer_MP.reset();
                    mConsoleHider_RL.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getString(R.string.audio_muxer_choose_audio_file), Toast.LENGTH_SHORT).show();
                }
                // When the track reaches its natural end (the case where END_TIME equals the full
                // length), playback jumps back to START_TIME to keep looping.
                mAudioPlayer_MP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mAudioPlayer_MP.seekTo((int) START_TIME);
                        mAudioPlayer_MP.start();
                    }
                });
            }
        }
    }

    private void initializeVariables() {
        mVideoPreview_VV = findViewById(R.id.activity_AudioMuxer_VideoView_VideoPreview);
        mPlayPauseButton_IV = findViewById(R.id.activity_AudioMuxer_ImageView_PlayPauseButton);
        mAudioPickerButton_IV = findViewById(R.id.activity_AudioMuxer_ImageView_PickAudioButton);
        mDownloadButton_IV = findViewById(R.id.activity_AudioMuxer_ImageView_DownloadButton);
        mConsoleHider_RL = findViewById(R.id.activity_AudioMuxer_RelativeLayout_ButtonsConsoleHider);
        mAudioSeekBar_AWV = findViewById(R.id.activity_AudioMuxer_AudioWaveView_AudioSeeker);
        mRangeBar_RB = findViewById(R.id.activity_AudioMuxer_RangeBar_TimeRanger);
        mStartTime_TV = findViewById(R.id.activity_AudioMuxer_TextView_StartTime);
        mEndTime_TV = findViewById(R.id.activity_AudioMuxer_TextView_EndTime);
        mCurrentTime_TV = findViewById(R.id.activity_AudioMuxer_TextView_CurrentTime);
        mAudioPickerButton_IV = findViewById(R.id.activity_AudioMuxer_ImageView_PickAudioButton);
        mDownloadButton_IV = findViewById(R.id.activity_AudioMuxer_ImageView_DownloadButton);
        mConsoleHider_RL = findViewById(R.id.activity_AudioMuxer_RelativeLayout_ButtonsConsoleHider);
        mGoToNextButton = findViewById(R.id.gotonext_btn);
    }

    /**
     * Polls the player once a second to update the time label and the waveform, and loops back to
     * START_TIME once the position reaches END_TIME. Because the check runs once a second, the
     * loop point is reached within about a second of END_TIME.
     */
    private Runnable mUpdateTime = new Runnable() {

        @Override
        public void run() {
            if (mAudioPlayer_MP.isPlaying()) {
                int currentDuration = mAudioPlayer_MP.getCurrentPosition();
                mCurrentTime_TV.setText(TimeConverter.convertMillisecondsToMMSS(currentDuration));
                if (currentDuration >= END_TIME) {
                    mAudioPlayer_MP.seekTo((int) START_TIME);
                    mAudioPlayer_MP.start();
                }
                // The position in milliseconds is turned into percent for the waveform, e.g. 50000
                // ms of 200000 ms gives 25.
                mAudioSeekBar_AWV.setProgress(currentDuration / TOTAL_AUDIO_LENGTH * 100);
                mCurrentTime_TV.postDelayed(this, 1000);
            } else {
                // Stops rescheduling when playback has ended, so a later startMediaPlayer has to
                // post the runnable again.
                mCurrentTime_TV.removeCallbacks(this);
            }
        }
    };

    /**
     * When the activity returns from the picker, onActivityResult runs before onResume. AUDIO_PATH
     * is therefore already set when initMediaPlayer loads it here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callFetchAudioService();
        if (UploadDataSharePreferences.returnToLandingPage(context))
            finish();
        setupPlayerControlsVisibility();
        runVideoPreview();
        initMediaPlayer();
    }

    /**
     * Starts the AudioUtil service with a result receiver and clears the service-end flag first.
     * The flag becomes true only when the receiver gets RESULT_OK.
     */
    public void callFetchAudioService() {
        Intent intent = new Intent(AudioMuxerActivity.this, AudioUtil.class);
        // The Handler is created on the main thread, which makes the receiver's callback run
        // there.
        AudioUtil.AudioCompleteResultReciver receiver = new AudioUtil.AudioCompleteResultReciver(new Handler());
        receiver.setOnMyResultListener(new AudioUtil.AudioCompleteResultReciver.OnMyResultListener() {
            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                if (resultCode == RESULT_OK) {
                    Log.e("done", "kkk");
                    SharedPreferenceManager.SharedPreferenceFieldBoolean(AudioMuxerActivity.this, SharedPreferenceManager.KEY_AUDIOUTIL_SERVICE_END, true);
                    Log.e("hi", (SharedPreferenceManager.getExtraBoolean(AudioMuxerActivity.this, SharedPreferenceManager.KEY_AUDIOUTIL_SERVICE_END) + ""));
                }
            }
        });
        intent.putExtra(AudioUtil.AudioCompleteResultReciver.class.getSimpleName(), receiver);
        SharedPreferenceManager.SharedPreferenceFieldBoolean(this, SharedPreferenceManager.KEY_AUDIOUTIL_SERVICE_END, false);
        startService(intent);
    }

    /**
     * The overlay is hidden only when a path is set and its file still exists on disk.
     */
    private void setupPlayerControlsVisibility() {
        if (AUDIO_PATH != null) {
            if (new File(AUDIO_PATH).exists())
                mConsoleHider_RL.setVisibility(View.GONE);
            else
                mConsoleHider_RL.setVisibility(View.VISIBLE);
        } else
            mConsoleHider_RL.setVisibility(View.VISIBLE);
    }

    /**
     * Audio stops when the activity leaves the screen; onResume then rebuilds the player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAudioPlayer_MP.isPlaying())
            stopMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending poll is removed before release, so it cannot run against a released player.
        mCurrentTime_TV.removeCallbacks(mUpdateTime);
        if (mAudioPlayer_MP != null)
            mAudioPlayer_MP.release();
    }

    /**
     * Plays the preview once, muted. playLoopingVideo later replaces this setup with a looping one
     * when audio starts.
     */
    private void runVideoPreview() {
        mVideoPreview_VV.setVideoPath(Config.PREPROCESSED_VIDEO_PATH);
        mVideoPreview_VV.start();
        mVideoPreview_VV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0, 0);
            }
        });
    }

    private void playLoopingVideo() {
        mVideoPreview_VV.setVideoPath(Config.PREPROCESSED_VIDEO_PATH);
        mVideoPreview_VV.start();
        mVideoPreview_VV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
            }
        });
    }

    private void pauseLoopingVideo() {
        mVideoPreview_VV.pause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUDIO_PICKER_CODE && resultCode == RESULT_OK) {
            // The picker returns the absolute path of its copy.
            AUDIO_PATH = data.getStringExtra("audio_path");
            Uri uri = Uri.fromFile(new File(AUDIO_PATH));
            TOTAL_AUDIO_LENGTH = getMediaDuration(uri);
            END_TIME = TOTAL_AUDIO_LENGTH;
            mEndTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) END_TIME));
            mAudioSeekBar_AWV.setProgress(0);
            // Moving the pins to 0 and 1000 triggers the range listener, which updates the start
            // label and the seek position to match.
            mRangeBar_RB.setRangePinsByIndices(0, 1000);
        } else
            Log.e("onActivityResult: ", "failed");
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Any failure, including missing
     * duration metadata that cannot be parsed, returns 0.
     */
    private long getMediaDuration(Uri uriOfFile) {
        long duration = 0;
        try{
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uriOfFile);
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                // The retriever is released in finally, so it is freed even if reading the
                // duration throws.
                retriever.release();
            }
        }
        catch (Exception ignored){}
        return duration;
    }
}
