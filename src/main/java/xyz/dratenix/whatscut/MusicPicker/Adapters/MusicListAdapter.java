/*
 * Shows a list of cloud music items, each with a thumbnail, name, artist, duration and download
 * state, and lets the user preview, download and pick a track. Tapping a row drives the shared
 * AudioManager singleton: the row goes to LOADING, and when the player reports it is prepared, the
 * listener set in onBindViewHolder marks the row at selectedItemPosition as PLAYING and refreshes
 * it. previousSelectedPosition remembers the last tapped row, so a tap elsewhere can reset that
 * row to unselected and PAUSED. Downloads run through MusicDownloader and are recorded in the app
 * database, and the lookup on each bind decides whether a row plays its local file or its URL.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MusicPicker.Utils.MusicDownloader;
import xyz.dratenix.whatscut.MusicPicker.ViewHolders.MusicListViewHolder;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;

/**
 * RecyclerView Adapter Class for preview the music
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListViewHolder> {

    /**
     * Adapter position of the row whose playback was last requested, or -1 for none. The
     * audio-prepared listener reads it to know which row to switch to PLAYING.
     */
    private int selectedItemPosition = -1;
    /**
     * Bind-time position of the last tapped row, or -1 for none. Clicks and clearClicks use it to
     * reset that row to unselected and PAUSED.
     */
    private int previousSelectedPosition = -1;
    private Context context;
    private List<MusicItem> musicList;
    private String categoryName;
    /**
     * Latest progress dialog from showSweetAlert, handed to the holder when a track is picked.
     */
    private SweetAlertDialog sweetAlertDialog;

    public MusicListAdapter(Context context, List<MusicItem> musicList, String categoryName) {
        this.context = context;
        this.musicList = musicList;
        this.categoryName = categoryName;
        // With stable IDs on, getItemId below makes each row's ID equal to its position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @NonNull
    @Override
    public MusicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sharedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_music, parent, false);
        return new MusicListViewHolder(sharedView);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListViewHolder holder, int position) {
        MusicItem musicItem = musicList.get(position);
        // Without a thumbnail URL the image view is left untouched.
        if (musicItem.getThumbUrl() != null) {
            Glide.with(context).load(musicItem.getThumbUrl()).into(holder.musicThumb);
        }
        // The icon, spinner and animation are set from the player status; a null status leaves
        // them as they were.
        if (musicItem.getPlayerStatus() != null) {
            switch (musicItem.getPlayerStatus()) {
                case PAUSED:
                    holder.playPauseIcon.setVisibility(View.VISIBLE);
                    holder.playPauseIcon.setActivated(false);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.playing_animation.setVisibility(View.INVISIBLE);
                    break;
                case LOADING:
                    holder.playPauseIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.playing_animation.setVisibility(View.INVISIBLE);
                    break;
                case PLAYING:
                    holder.playPauseIcon.setVisibility(View.GONE);
                    holder.playPauseIcon.setActivated(true);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.playing_animation.setVisibility(View.VISIBLE);
                    // The animation starts 100 ms after the view is made visible, posted on the
                    // binding thread's looper.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        holder.playing_animation.playAnimation();
                    }, 100);
                    break;
                // Any other status shows the idle play icon; the spinner's visibility is not
                // changed here.
                default:
                    holder.playPauseIcon.setVisibility(View.VISIBLE);
                    holder.playPauseIcon.setActivated(false);
                    holder.playing_animation.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        holder.musicName.setText(musicItem.getMusicName());
        holder.artistName.setText(musicItem.getArtistName());

        holder.musicDuration.setText(TimeConverter.convertMillisecondsToMMSS(musicItem.getDuration()));
        if (!musicItem.isSelected()) {
            holder.selectedIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        // The local copy is named by the item id followed by what FileUtil.getFileExtension
        // returns for the audio URL, inside the music downloads folder.
        String fileName = musicItem.getId() + FileUtil.getFileExtension(musicItem.getAudioUrl());
        File file = new File(CreateFolderClass.getMusicDownloadsFolder(), fileName);
        holder.downloadProgressBar.setVisibility(View.GONE);
        String audioSource;
        // A database record for this id means the track was downloaded, so the row shows the
        // downloaded icon and plays the local file; otherwise it shows the download icon and
        // streams from the URL. The result is also stored on the item for downloadMusic.
        if (AppDatabase.getInstance(context).musicListDao().getMusic(musicItem.getId()) != null) {
            holder.downloadedIcon.setImageDrawable(context.getDrawable(R.drawable.ic_downloaded_music_icon));
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            audioSource = file.getAbsolutePath();
            musicItem.setDownloaded(true);
        } else {
            holder.downloadedIcon.setImageDrawable(context.getDrawable(R.drawable.ic_download_icon));
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            audioSource = musicItem.getAudioUrl();
            musicItem.setDownloaded(false);
        }
        holder.musicItem.setOnClickListener(view -> {
            // Analytics
            LogService.getInstance().logCloudAudio("PageOnlineMusicAllMusic", musicItem.getId(), categoryName, "PlayMusic");
            // getAdapterPosition gives the row's current place, while position below is the value
            // captured when this row was bound.
            selectedItemPosition = holder.getAdapterPosition();
            // A tap on a different row than last time resets the old row and starts loading this
            // one; a first tap, or a tap on the same row, toggles between pause and play. Example:
            // tap row 3 (play, LOADING), tap row 3 again while playing (PAUSED), tap row 5 (row 3
            // reset, row 5 LOADING).
            if (previousSelectedPosition != -1 && previousSelectedPosition != position) {
                musicList.get(previousSelectedPosition).setSelected(false);
                musicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                AudioManager.getInstance().playAudio(audioSource);
                musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                musicItem.setSelected(true);
                notifyItemChanged(previousSelectedPosition);
            } else {
                // Pausing leaves the selection mark on. For the same path, AudioManager restarts
                // playback only if that source was already prepared.
                if (AudioManager.getInstance().isPlaying()) {
                    AudioManager.getInstance().pauseAudio();
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                } else {
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                    AudioManager.getInstance().playAudio(audioSource);
                    musicItem.setSelected(true);
                }
            }
            // Remembered for the next tap, then this row is rebound to show its new status.
            previousSelectedPosition = position;
            notifyItemChanged(position);
        });
        // The singleton keeps a single listener, so each bind replaces it. Every version reads the
        // shared selectedItemPosition, so once the player is prepared it marks the row whose
        // playback was last requested as PLAYING.
        AudioManager.getInstance().setAudioPlayerListener(() -> {
            if (selectedItemPosition != -1) {
                musicList.get(selectedItemPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PLAYING);
                notifyItemChanged(selectedItemPosition);
            }
        });
        holder.selectedIcon.setOnClickListener(view -> {
            // Analytics
            LogService.getInstance().logCloudAudio("PageOnlineMusicAllMusic", musicItem.getId(), categoryName, "UseMusic");
            // The dialog is created before the holder handles the choice, so the holder receives
            // this new instance.
            showSweetAlert();
            holder.handleMusicSelection(musicItem, context, sweetAlertDialog);
        });
        holder.downloadedIcon.setOnClickListener(view -> {
            // Analytics
            LogService.getInstance().logCloudAudio("PageOnlineMusicAllMusic", musicItem.getId(), categoryName, "DownloadMusic");
            downloadMusic(musicItem, context, holder, position);
        });
    }

    private void showSweetAlert() {
        // Every call builds and shows a new non-cancelable progress dialog, replacing the stored
        // reference.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("")
                .setContentText("Please wait")
                .setCancelable(false);
        sweetAlertDialog.show();
    }

    private void downloadMusic(MusicItem musicItem, Context context, MusicListViewHolder holder, int position) {
        // isDownloaded was set during the last bind from the database lookup.
        if (!musicItem.isDownloaded()) {
            // The download icon is swapped for a progress bar while the download runs; the rebind
            // after completion resets both.
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadProgressBar.setVisibility(View.VISIBLE);
            MusicDownloader musicDownloader = new MusicDownloader(musicItem, position, context, new MusicDownloader.DownloadListener() {
                @Override
                public void onDownloadComplete(MusicItem musicItem, int position) {
                    // Stored items are kept unselected; the selection is restored after inserting
                    boolean hasSelected = false;
                    if (musicItem.isSelected()) {
                        musicItem.setSelected(false);
                        hasSelected = true;
                    }
                    // After the insert, the rebind below finds the record, so the row switches to
                    // the downloaded icon and local playback.
                    AppDatabase.getInstance(context).musicListDao().insertMusic(musicItem);
                    if (hasSelected) {
                        musicItem.setSelected(true);
                    }
                    notifyItemChanged(position);
                }
            });
            musicDownloader.startDownloading();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }


    /**
     * Stops any preview, resets the last tapped row and then forgets it; with nothing tapped it
     * does nothing.
     */
    public void clearClicks() {
        if (previousSelectedPosition != -1) {
            // stopPlayer releases the player and clears the singleton, so the next getInstance
            // call builds a fresh player with no listener until a row is bound again.
            if (AudioManager.getInstance().isPlaying()) {
                AudioManager.getInstance().stopPlayer();
            }
            musicList.get(previousSelectedPosition).setSelected(false);
            musicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
            notifyItemChanged(previousSelectedPosition);
            previousSelectedPosition = -1;
        }
    }

}
