/*
 * Shows a bottom sheet for choosing a segment of an audio clip with a two-pin range bar, along
 * with start, end and current playback times, a play/pause button, and pick, done and delete
 * actions. It shares an AudioTrimmerViewModel scoped to the activity. The view model's LiveData
 * supply the clip length, the times, the play state, resets and a duration limit, and pin moves
 * are written back to it as millisecond start and end times. The bar always has 1000 ticks, so an
 * index becomes a time when multiplied by a thousandth of the clip length. With a duration limit,
 * pin moves are checked after a 300 ms delay and the other pin is pulled in so the range fits;
 * without one, each move is sent at once. Views are bound in onCreateView, and the view model is
 * obtained afterwards in onActivityCreated.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Random;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.ui.AudioTrimmerViewModel;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;

public class PickAudioBottomSheetFragment extends BottomSheetDialogFragment {
    private static final int AUDIO_PICKER_CODE = 19299;
    private static final String TAG = PickAudioBottomSheetFragment.class.getSimpleName();
    @BindView(R.id.fragment_RangeBar_TimeRanger)
    RangeBar mRangeBar_RB;
    @BindView(R.id.fragement_AudioMuxer_TextView_StartTime)
    TextView mStartTime_TV;
    @BindView(R.id.fragement_AudioMuxer_TextView_EndTime)
    TextView mEndTime_TV;
    @BindView(R.id.fragement_AudioMuxer_TextView_CurrentTime)
    TextView mCurrentTime_TV;
    @BindView(R.id.playImageview)
    ImageView mPlayPauseButton_IV;
    @BindView(R.id.pickAudioRelativeLayout)
    RelativeLayout mPickAudioRelativeLayout;
    @BindView(R.id.AudioSelectionCompleteRelativeLayout)
    RelativeLayout mDoneAudioSelectingRelativeLayout;
    @BindView(R.id.mAudiNameTvRajdhaniSemiBold)
    TextView mAudioNameTvRajdhaniSemiBold;
    @BindView(R.id.audio_bottomsheet_delete_textview)
    TextView mDeleteAudioBtn;
    private AudioTrimmInterfaceListner audioTrimmInterfaceListner;


    /**
     * Full clip length in milliseconds, from the view model's total length. It stays 0 until that
     * value arrives, and each of the 1000 ticks spans a thousandth of it.
     */
    private float TOTAL_AUDIO_LENGTH = 0f;
    /**
     * Selected bounds in milliseconds. Both the view model observers and pin moves write them, so
     * they follow whichever changed last.
     */
    private float START_TIME = 0f;
    private float END_TIME = 0f;
    private float LAST_SUCCESS_SEEK = 0f;
    /**
     * Pin indices last accepted by setRangeBarSeek. Comparing them with the current indices tells
     * which pin the user moved.
     */
    private int lastRightIndex = 1000;
    private int lastLeftIndex = 0;
    /**
     * Latest indices reported by the range bar listener.
     */
    private int currentRightIndex = 0;
    private int currentLeftIndex = 1000;
    private String AUDIO_PATH = null;
    private String AUDIO_NAME;
    private String AUDIO_END_TIME;
    /**
     * Longest allowed selection, in the same milliseconds as the times. 0 means no limit and
     * selects the path that sends times to the view model at once.
     */
    private int audioLimit = 0;
    private float seekProgress;
    private float tempStart;
    private float tempEnd;
    private boolean mIsSeekToStartTime = false;
    private AudioTrimmerViewModel viewModel;
    /**
     * Delay pair: each limited pin move cancels the pending run and posts it again, so
     * setRangeBarSeek runs once, 300 ms after the last move.
     */
    private Handler trimmerHandler = new Handler();
    private Runnable trimmerRunnable = new Runnable() {
        @Override
        public void run() {
            setRangeBarSeek();
        }
    };

    public PickAudioBottomSheetFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pick_audio_bottom_sheet, container, false);
        // Binding must come before setupRangeBar and onClick, since both use the bound views.
        ButterKnife.bind(this, view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setupRangeBar();
        onClick();
        return view;
    }


    private void onClick(){
        // The sheet dismisses first, then the host activity stored in onAttach is asked to start
        // picking another clip.
        mPickAudioRelativeLayout.setOnClickListener(v -> {
            dismiss();
            audioTrimmInterfaceListner.selectNewAudio();
        });
        mDoneAudioSelectingRelativeLayout.setOnClickListener(v -> {
            closeFragment();
        });
        mPlayPauseButton_IV.setOnClickListener(v -> {
            viewModel.switchPlayPauseAudio();
        });
        mDeleteAudioBtn.setOnClickListener(v -> {
          // Deletion goes through the shared view model before the sheet closes.
          viewModel.deleteAudio();
          dismiss();
        });
    }


    /**
     * Copies clip data from the fragment arguments. start_time falls back to 0 when absent, and
     * the name view must already be bound.
     */
    private void getBundleArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            Log.e("testPick: ", "getFromBundle");
            AUDIO_PATH = bundle.getString("audio_path");
            AUDIO_END_TIME = bundle.getString("audio_end_time");
            START_TIME = bundle.getFloat("start_time", 0.0f);
            AUDIO_NAME = bundle.getString("original_path_name");
            END_TIME = bundle.getFloat("end_time");

            mAudioNameTvRajdhaniSemiBold.setText(AUDIO_NAME);
            mAudioNameTvRajdhaniSemiBold.setSelected(true);
            Log.e("AudiStatussss: ", TOTAL_AUDIO_LENGTH + "sss");
        }
    }

    private void setupSeekBar() {
        byte[] bytes = new byte[100 * 1024];
        new Random().nextBytes(bytes);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement AudioTrimmInterfaceListner; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        audioTrimmInterfaceListner = (AudioTrimmInterfaceListner) context;
    }

    /**
     * The scale runs 0 to 1000 in steps of 1, so an index is a thousandth of the clip whatever its
     * length. The pins then start at both ends.
     */
    private void setupRangeBar() {
        mRangeBar_RB.setTickStart(0f);
        mRangeBar_RB.setTickEnd(1000f);
        mRangeBar_RB.setTickInterval(1f);


        mRangeBar_RB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                Log.d(TAG, "onRangeChangeListener: \t" + leftPinIndex + "\n Right \t" + rightPinIndex);
                currentLeftIndex = leftPinIndex;
                currentRightIndex = rightPinIndex;
                // Milliseconds per tick: a 60000 ms clip gives 60, so index 250 maps to 15000 ms.
                float unit = TOTAL_AUDIO_LENGTH / 1000;
                if (audioLimit > 0) {
                    // with a limit, pin moves are checked after a short delay
                    if (lastLeftIndex != leftPinIndex) {
                        showCurrentStartTime(currentLeftIndex * unit);
                    } else {
                        showCurrentEndTime(currentRightIndex * unit);
                    }
                    trimmerHandler.removeCallbacks(trimmerRunnable);
                    trimmerHandler.postDelayed(trimmerRunnable, 300);
                } else {
                    START_TIME = currentLeftIndex * unit;
                    END_TIME = currentRightIndex * unit;
                    // Integer division: left index 537 stores 53.
                    LAST_SUCCESS_SEEK = currentLeftIndex / 10;

                    // The view model is assigned in onActivityCreated, after this listener is
                    // wired in onCreateView, so the bar can report before it exists.
                    if (viewModel != null) {
                        viewModel.setAudioStartTime((int) START_TIME);
                        viewModel.setAudioSelectedEndTime((int) END_TIME);
                    }
                }
            }

            @Override
            public void onTouchStarted(RangeBar rangeBar) {

            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {

            }
        });
        mRangeBar_RB.setRangePinsByIndices(0, 1000);
    }


    private void showCurrentStartTime(float currentPos) {
        mStartTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) currentPos));
    }

    private void showCurrentEndTime(float currentPos) {
        mEndTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) currentPos));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so its state outlives the sheet being
        // dismissed and shown again.
        viewModel = ViewModelProviders.of(getActivity()).get(AudioTrimmerViewModel.class);
        viewModel.mAudioPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "onChanged: AudioPath");
                if (s != null){
                    Log.d(TAG, "onChanged: AudioPath");
                    AUDIO_PATH = s;
                }
            }
        });
        viewModel.mAudioName.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAudioNameTvRajdhaniSemiBold.setText(s);
                Log.d(TAG, "onChanged: audioName "+s);
            }
        });
        viewModel.mTotalAudioLength.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "onChanged: totalAudioLength "+integer);
                mEndTime_TV.setText(TimeConverter.convertMillisecondsToMMSS(integer));
                TOTAL_AUDIO_LENGTH = integer;
                // A new length resets the end of the selection to the full clip.
                END_TIME = TOTAL_AUDIO_LENGTH;
            }
        });
        viewModel.mediaPlayerReady.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "onChanged: isPlayerReady "+aBoolean);
                mPlayPauseButton_IV.setEnabled(aBoolean);
            }
        });
        viewModel.playPauseAudio.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "onChanged:isPlaying "+aBoolean);
                // Null counts as paused and shows the play icon.
                if (aBoolean == null || !aBoolean) {
                    mPlayPauseButton_IV.setImageResource(R.mipmap.playbutton);
                } else {
                    mPlayPauseButton_IV.setImageResource(R.mipmap.pausebutton);
                }
            }
        });
        viewModel.audioStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "onChanged: startTime"+integer);
                START_TIME = (integer == null)?0.0f: integer;
                mStartTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) START_TIME));
            }
        });
        viewModel.audioSelectedEndTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "onChanged: endTime"+integer);
                END_TIME = (integer == null)?0.0f:integer;
                mEndTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) END_TIME));
            }
        });
        viewModel.currentPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null) {
                    Log.d(TAG, "onChanged: currentPosition"+integer);
                    mCurrentTime_TV.setText(TimeConverter.convertMillisecondsToMMSS(integer));
                }
            }
        });
        viewModel.resetRangePoints.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    mRangeBar_RB.setRangePinsByIndices(0, 1000);
                    // Writing false back means the reset runs once; otherwise LiveData would hand
                    // the stored true to the next observer registered.
                    viewModel.resetRangePoints(false);
                }
            }
        });
        viewModel.showDeleteButton.observe(this, show -> {
            // This only ever makes the button visible; false or null leaves it as it is.
            if (show != null && show) mDeleteAudioBtn.setVisibility(View.VISIBLE);
        });
        viewModel.audioDurationLimit.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean!=null && aBoolean){
                    // Example: start 6000, end 60000 and limit 30000 give a span of 54000, which
                    // is more than 30000. End becomes 36000, and on a 60000 ms clip the pins move
                    // to ticks 100 and 600.
                    audioLimit = viewModel.limit;
                    if (END_TIME - START_TIME > audioLimit){
                        END_TIME = START_TIME + audioLimit;
                        viewModel.setAudioSelectedEndTime((int) END_TIME);
                        setRangeBarIndex(START_TIME, END_TIME);
                    }
                }
            }
        });

    }

    /**
     * Called from the delayed runnable. With a limit it only places the pins. The view model
     * receives times only on the no-limit branch, or on a pass where the current indices equal the
     * last accepted ones.
     */
    private void setRangeBarSeek() {
        float unit = TOTAL_AUDIO_LENGTH / 1000;
        if (currentRightIndex != lastRightIndex || currentLeftIndex != lastLeftIndex) {
            if (audioLimit > 0) {
                tempStart = currentLeftIndex * unit;
                tempEnd = currentRightIndex * unit;
                // keep the selected range within the limit by moving the other pin
                if ((tempEnd - tempStart) > audioLimit) {
                    if (currentLeftIndex != lastLeftIndex) {
                        // Left pin moved, so the end is pulled in. Example: 60000 ms clip, unit
                        // 60, limit 30000, left moved to 100: end 6000+30000 = 36000, right index
                        // 600.
                        float endTime = tempStart + audioLimit;
                        lastRightIndex = (int) (endTime / unit);
                        lastLeftIndex = currentLeftIndex;
                    } else {
                        // Right pin moved, so the start is pushed up. Example: right at 900 (54000
                        // ms) gives start 24000, left index 400.
                        float deltaTimeStart = tempEnd - audioLimit;
                        lastLeftIndex = (int) (deltaTimeStart / unit);
                        lastRightIndex = currentRightIndex;
                    }
                    // Nothing is sent to the view model here; the pins snap to the clamped
                    // indices.
                    mRangeBar_RB.setRangePinsByIndices(lastLeftIndex, lastRightIndex);
                } else {
                    lastLeftIndex = currentLeftIndex;
                    lastRightIndex = currentRightIndex;
                    mRangeBar_RB.setRangePinsByIndices(lastLeftIndex, lastRightIndex);
                }

            } else {
                START_TIME = currentLeftIndex * unit;
                END_TIME = currentRightIndex * unit;
                LAST_SUCCESS_SEEK = currentLeftIndex / 10;
                if (viewModel != null) {
                    viewModel.setAudioStartTime((int) START_TIME);
                    viewModel.setAudioSelectedEndTime((int) END_TIME);
                }
            }
        } else {
            // Indices match the last accepted pair, so the settled selection is converted to
            // milliseconds and sent, truncated to int.
            START_TIME = currentLeftIndex * unit;
            END_TIME = currentRightIndex * unit;
            LAST_SUCCESS_SEEK = currentLeftIndex / 10;
            if (viewModel != null) {
                viewModel.setAudioStartTime((int) START_TIME);
                viewModel.setAudioSelectedEndTime((int) END_TIME);
            }
        }
    }

    /**
     * Inverse of the tick scaling: 6000 ms on a 60000 ms clip gives 6000*1000/60000 = 100.
     * Fractional indices are truncated.
     */
    public void setRangeBarIndex(float startTime, float endTime) {
        float raw_start = ((startTime * 1000) / TOTAL_AUDIO_LENGTH);
        float raw_end = ((endTime * 1000) / TOTAL_AUDIO_LENGTH);
        mRangeBar_RB.setRangePinsByIndices((int) raw_start, (int) raw_end);
    }

    private void initSeekBarValues() {
        mStartTime_TV.setText("00:00");
        mCurrentTime_TV.setText("00:00");
        // This overwrites the 00:00 set above with the current start time.
        mStartTime_TV.setText(TimeConverter.convertMillisecondsToMMSS((long) START_TIME));

    }

    private void closeFragment() {
        dismiss();
    }

    private long getMediaDuration(Uri path) {
        long duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getActivity(), path);
            // MediaMetadataRetriever gives the duration as a string of milliseconds, which is
            // parsed below.
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationStr);
            mmr.release();
        } catch (Exception e) {
            // duration stays 0 when it can't be read
        }
        return duration;
    }

    /**
     * Implemented by the host activity. selectNewAudio is called after the sheet dismisses itself
     * when the pick-audio row is tapped.
     */
    public interface AudioTrimmInterfaceListner {
        void selectNewAudio();
    }
}
