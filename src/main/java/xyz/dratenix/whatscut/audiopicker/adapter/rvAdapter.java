/*
 * Shows audio entries in a RecyclerView and drives one shared MediaPlayer plus a player panel
 * owned by the caller: play/pause button, title, elapsed time, waveform seek bar and select
 * button. Tapping a row stores that entry's path, title and duration in the SELECT_AUDIO fields,
 * prepares the player, starts playback and redraws the waveform. While playing, mUpdateTime
 * refreshes the time and progress once a second. performFiltering swaps the shown list for a
 * title-filtered subset, the select button passes the stored path and title to the listener, and
 * releaseMediaPlayer ends the player for good.
 */
package xyz.dratenix.whatscut.audiopicker.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rm.com.audiowave.AudioWaveView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.custom.tvRegular;
import xyz.dratenix.whatscut.audiopicker.custom.tvSemiBold;
import xyz.dratenix.whatscut.audiopicker.util.Audio;

public class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {

    /**
     * Set only by a row tap and null or 0 until then. The duration in ms is a float, so the
     * progress division in mUpdateTime is floating-point.
     */
    private String SELECT_AUDIO_URL = null;
    private String SELECT_AUDIO_NAME = null;
    private float SELECT_AUDIO_FULLLENGTH = 0;


    /**
     * Assigned only through setListener, so it is null until that is called.
     */
    onResponseListener onResponseListener;
    private Context context;
    /**
     * audiosData is what the list shows and performFiltering replaces it. array keeps the full
     * list that every filter runs against, and both start as the same list object.
     */
    private List<Audio> audiosData;
    private List<Audio> array;

    private RelativeLayout mPlayerView_RL;
    private ImageView mPlayPauseButton_IV, mSelectButton_IV;
    private tvRegular mCurrentMusicCurrentTime_TV, mCurrentMusicName_TV;
    private AudioWaveView mSeekBar_AWV;
    private MediaPlayer mAudioPlayer;
    /**
     * True only after a prepare() succeeds, and cleared before each reset. startAudioPlayer does
     * nothing while it is false.
     */
    private boolean mAudioPrepared = false;

    public rvAdapter(Context context, List<Audio> audiosData, RelativeLayout mPlayerView_RL, ImageView mPlayPauseButton_IV, tvRegular mCurrentMusicName_TV, AudioWaveView mSeekBar_AWV, tvRegular mCurrentMusicCurrentTime_TV, ImageView mSelectButton_IV) {
        this.mAudioPlayer = new MediaPlayer();
        this.audiosData = audiosData;
        Log.e("rvADpt", audiosData + "");
        this.context = context;
        this.array = audiosData;
        this.mPlayerView_RL = mPlayerView_RL;
        this.mPlayPauseButton_IV = mPlayPauseButton_IV;
        this.mSelectButton_IV = mSelectButton_IV;
        this.mCurrentMusicCurrentTime_TV = mCurrentMusicCurrentTime_TV;
        this.mCurrentMusicName_TV = mCurrentMusicName_TV;
        this.mSeekBar_AWV = mSeekBar_AWV;
        setupComponentPreferences();
    }

    private void setupComponentPreferences() {
        mPlayPauseButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAudioPlayer();
            }
        });

        // Loops the track: at the end it rewinds to 0 and plays again instead of stopping.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mAudioPlayer.seekTo(0);
                mAudioPlayer.start();
            }
        });

        mSelectButton_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("mproke", SELECT_AUDIO_URL);
                // Hands over the path and title of the last tapped row.
                onResponseListener.onResponse(SELECT_AUDIO_URL, SELECT_AUDIO_NAME);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns a layout resource id, so viewType is inflated directly as the
        // row layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position argument is unused, because bindData reads getAdapterPosition itself.
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return audiosData.size();
    }

    /**
     * Matches case-insensitively: each title is lowercased and trimmed, then tested for containing
     * the trimmed, lowercased constraint. For example, " Rain" keeps "Purple Rain" and "Rainbow"
     * but drops "Storm". A constraint of only spaces has non-zero length but trims to "", so every
     * title matches and a new list copy holds them all.
     */
    public void performFiltering(CharSequence constraint) {
        List<Audio> filteredArray = new ArrayList<>();
        if (constraint == null || constraint.length() == 0) {
            // Restores the original list object itself, not a copy.
            filteredArray = array;
        } else {
            String filterPattern = constraint.toString().toLowerCase().trim();
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).getTitle().toLowerCase().trim().contains(filterPattern)) {
                    filteredArray.add(array.get(i));
                }
            }
        }

        audiosData = null;
        audiosData = filteredArray;
        notifyDataSetChanged();
    }

    public void setListener(onResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    /**
     * The waveform is drawn from 102,400 random bytes, not from the audio, so its shape changes on
     * every tap.
     */
    private void setupSeekBarWave() {
        Random rd = new Random(); // creating Random object
        byte[] arr = new byte[1024 * 100]; // creating an empty byte array
        rd.nextBytes(arr); // filling the byte array with random bytes
        mSeekBar_AWV.setRawData(arr);
        mSeekBar_AWV.setProgress(0);
    }

    /**
     * While playing, each run updates the time and progress and reposts itself one second later.
     * Once playback stops it stops reposting. Progress is position / full length * 100, so 45,000
     * ms into a 180,000 ms track gives 25.
     */
    private Runnable mUpdateTime = new Runnable() {
        @Override
        public void run() {
            if (mAudioPlayer.isPlaying()) {
                int currentDuration = mAudioPlayer.getCurrentPosition();
                mCurrentMusicCurrentTime_TV.setText(convertMillisecondsToMMSS((long) currentDuration));
                mSeekBar_AWV.setProgress(((currentDuration / (SELECT_AUDIO_FULLLENGTH) * 100)));
                mCurrentMusicCurrentTime_TV.postDelayed(this, 1000);
            } else {
                mCurrentMusicCurrentTime_TV.removeCallbacks(this);
            }
        }
    };

    /**
     * The play button does nothing before the first row tap or after a failed prepare.
     */
    private void startAudioPlayer() {
        if (!mAudioPrepared) {
            return;
        }
        // Posting before start() still shows progress, because the runnable runs only after this
        // UI-thread click handler returns, when the player is already playing.
        mCurrentMusicCurrentTime_TV.post(mUpdateTime);
        mAudioPlayer.start();
        mPlayPauseButton_IV.setImageResource(R.mipmap.pausebutton);
    }

    /**
     * Prepares synchronously on the UI thread. On IOException the reset has already dropped the
     * previous track and the flag stays false.
     */
    private void initAudioPlayer() {
        try {
            mAudioPrepared = false;
            mAudioPlayer.reset();
            mAudioPlayer.setDataSource(SELECT_AUDIO_URL);
            mAudioPlayer.prepare();
            mAudioPrepared = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the icon only if something was playing. The IllegalStateException thrown by isPlaying
     * on a released player is caught.
     */
    public void pauseAudioPlayer() {
        try {
            if (mAudioPlayer != null) {
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    mPlayPauseButton_IV.setImageResource(R.mipmap.playbutton);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void callAudioPlayer() {
        if (mAudioPlayer.isPlaying()) {
            pauseAudioPlayer();
        } else {
            startAudioPlayer();
        }
    }

    /**
     * 125,000 ms gives "02:05". Minutes are not wrapped into
     * hours, so 3,600,000 ms gives "60:00".
     */
    public static String convertMillisecondsToMMSS(long milliseconds) {
        String format = "%02d:%02d";
        long minutes = (milliseconds / 1000) / 60;
        // The sub-second remainder is truncated, so 59,999 ms gives "00:59".
        long seconds = (milliseconds / 1000) - (minutes * 60);
        return String.format(format, minutes, seconds);
    }

    /**
     * The adapter cannot recreate the player after release(), so call this only when the list is
     * finished with.
     */
    public void releaseMediaPlayer(){
        try {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.stop();
            }
            mAudioPrepared = false;
            mAudioPlayer.reset();
            mAudioPlayer.release();
            mCurrentMusicCurrentTime_TV.removeCallbacks(mUpdateTime);
        } catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.recyclerview;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        tvSemiBold musicName_TV;
        tvRegular duration_TV;
        tvRegular directoryName_TV;
        RelativeLayout musicCard_RL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            musicName_TV = itemView.findViewById(R.id.recyclerView_AudioPicker_TextView_MusicName);
            duration_TV = itemView.findViewById(R.id.recyclerView_AudioPicker_TextView_MusicDuration);
            directoryName_TV = itemView.findViewById(R.id.recyclerView_AudioPicker_TextView_DirectoryName);
            musicCard_RL = itemView.findViewById(R.id.recyclerView_AudioPicker_RelativeLayout_AudioListCards);
        }

        public void bindData() {
            musicName_TV.setText(audiosData.get(getAdapterPosition()).getTitle());
            directoryName_TV.setText(audiosData.get(getAdapterPosition()).getData());
            // Duration goes to a string and back to a long, so getDuration must print as a whole
            // number or parseLong throws NumberFormatException.
            duration_TV.setText(convertMillisecondsToMMSS(Long.parseLong(String.valueOf(audiosData.get(getAdapterPosition()).getDuration()))));

            // The position is read at click time, so after a filter the tap selects the row's
            // current entry in audiosData.
            musicCard_RL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCurrentMusicName_TV.setText(audiosData.get(getAdapterPosition()).getTitle());
                    SELECT_AUDIO_URL = audiosData.get(getAdapterPosition()).getData();
                    SELECT_AUDIO_NAME = audiosData.get(getAdapterPosition()).getTitle();
                    SELECT_AUDIO_FULLLENGTH = Long.parseLong(String.valueOf(audiosData.get(getAdapterPosition()).getDuration()));
                    mPlayerView_RL.setVisibility(View.VISIBLE);
                    mSelectButton_IV.setVisibility(View.VISIBLE);
                    // Runs after the fields above because it reads SELECT_AUDIO_URL, and
                    // startAudioPlayer then checks the prepared flag it sets.
                    initAudioPlayer();
                    startAudioPlayer();
                    setupSeekBarWave();
                }
            });

        }
    }

    /**
     * Receives the entry's getData value as audioUri, along with its title.
     */
    public interface onResponseListener {
        void onResponse(String audioUri, String audioName);
    }
}
