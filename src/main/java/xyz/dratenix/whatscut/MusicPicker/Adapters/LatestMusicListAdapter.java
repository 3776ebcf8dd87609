/*
 * Binds cloud music items to RecyclerView rows, showing the thumbnail, name, artist, duration,
 * play state, selection and download state. Tapping a row drives the shared AudioManager
 * singleton. The same row toggles between play and pause, while a new row takes over playback, and
 * items move through LOADING and then PLAYING when the listener's onAudioPrepared fires.
 * selectedItemPosition and previousSelectedPosition track the active row between binds, and each
 * change is pushed through notifyItemChanged so that onBindViewHolder redraws from the MusicItem's
 * status fields. Tapping the download icon runs MusicDownloader and stores finished items in the
 * app database; a stored item is then marked as downloaded and plays from its local file.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.CloudAudioFragment;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MusicPicker.Utils.MusicDownloader;
import xyz.dratenix.whatscut.MusicPicker.ViewHolders.LatestMusicListViewHolder;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;

public class LatestMusicListAdapter extends RecyclerView.Adapter<LatestMusicListViewHolder> {

    /**
     * Row whose item the prepared callback marks PLAYING; -1 means no row has been tapped yet.
     */
    private int selectedItemPosition = -1;
    /**
     * Row tapped last, compared on the next tap to decide between toggling and switching; -1 means
     * no active row, the state clearClicks restores.
     */
    private int previousSelectedPosition = -1;
    private CloudAudioFragment.MusicClickListener musicClickListener;
    private Context context;
    private List<MusicItem> musicList;
    /**
     * One listener object is registered for every play request, so onAudioPrepared always updates
     * whichever row selectedItemPosition holds when preparation finishes.
     */
    private AudioManager.AudioPlayerListener audioPlayerListener;
    /**
     * Progress dialog rebuilt on each use-music tap and handed to the view holder.
     */
    private SweetAlertDialog sweetAlertDialog;

    public LatestMusicListAdapter(Context context, List<MusicItem> musicList, CloudAudioFragment.MusicClickListener musicClickListener) {
        this.context = context;
        this.musicList = musicList;
        this.musicClickListener = musicClickListener;
        // getItemId returns the position, so an id stays attached to its row only while the list
        // order does not change.
        setHasStableIds(true);
        setUpAudioPlayerListener();
    }

    private void setUpAudioPlayerListener() {
        audioPlayerListener = new AudioManager.AudioPlayerListener() {
            @Override
            public void onAudioPrepared() {
                // The -1 guard skips the update when no row has been chosen.
                if (selectedItemPosition != -1){
                    musicList.get(selectedItemPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PLAYING);
                    notifyItemChanged(selectedItemPosition);
                }
            }
        };
    }

    @Override
    public LatestMusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_music, parent, false);
        return new LatestMusicListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LatestMusicListViewHolder holder, final int position) {
        holder.bindTo(context);
        MusicItem musicItem = musicList.get(position);

        // A null thumbnail URL skips Glide, so the image view keeps whatever it already shows.
        if (musicItem.getThumbUrl() != null) {
            Glide.with(context).load(musicItem.getThumbUrl()).into(holder.musicThumb);
        }

        // A null status leaves the play icon, spinner and animation as they are. PLAYING hides the
        // icon and spinner, shows the animation and starts it 100 ms after the bind.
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

                    new Handler().postDelayed(() ->
                            holder.playing_animation.playAnimation(), 100);

                    break;
                // Any other status shows the idle play icon; unlike PAUSED, this branch does not
                // touch the progress bar.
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

        // The local copy is looked up in the music downloads folder under the item id followed by
        // the extension taken from the audio URL.
        String audioFileName = musicItem.getId() + FileUtil.getFileExtension(musicItem.getAudioUrl());
        File downloadedMusic = new File(CreateFolderClass.
                getMusicDownloadsFolder(), audioFileName);

        // Hidden on every bind, so the notifyItemChanged after a finished download removes the
        // download spinner.
        holder.downloadProgressBar.setVisibility(View.GONE);
        String audioPath;


            // A database record for the id, not the file on disk, decides the downloaded state.
            // Downloaded items play from the local path and the rest stream from the URL. The
            // isDownloaded flag set here is what downloadMusic checks later.
            if (AppDatabase.getInstance(context).musicListDao().getMusic(musicItem.getId()) != null){
                holder.downloadedIcon.setImageDrawable(context.getDrawable(R.drawable.ic_downloaded_music_icon));
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                audioPath = downloadedMusic.getAbsolutePath();
                musicItem.setDownloaded(true);
            }
            else {
                holder.downloadedIcon.setImageDrawable(context.getDrawable(R.drawable.ic_download_icon));
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                audioPath = musicItem.getAudioUrl();
                musicItem.setDownloaded(false);
            }



        // Handle play pause icon clicks
        holder.musicItem.setOnClickListener(v -> {
            LogService.getInstance().logCloudAudio("OnlineMusicPicker",
                    musicItem.getId(), "AllMusicCategory", "PlayMusic");
            // The fragment is notified before any playback state changes.
            musicClickListener.onMusicClicked();
            selectedItemPosition = position;
            // Example: the first tap on row 2 starts it (LOADING, selected). A second tap on row 2
            // while it plays pauses it. A later tap on row 5 deselects row 2, sets it to PAUSED
            // and starts row 5.
            if (previousSelectedPosition == -1 || previousSelectedPosition == position) {

                // isPlaying reads the global player, not this row's status.
                if (AudioManager.getInstance().isPlaying()) {
                    AudioManager.getInstance().pauseAudio();
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                } else {
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                    // The listener is registered before playAudio so that the prepared callback
                    // reaches this adapter.
                    AudioManager.getInstance().setAudioPlayerListener(audioPlayerListener);
                    AudioManager.getInstance().playAudio(audioPath);
                    musicItem.setSelected(true);
                }

            } else {
                // The old row is not paused through the player; playAudio is simply called with
                // the new path.
                musicList.get(previousSelectedPosition).setSelected(false);
                musicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                AudioManager.getInstance().setAudioPlayerListener(audioPlayerListener);
                AudioManager.getInstance().playAudio(audioPath);
                musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                musicItem.setSelected(true);
                // The old row is redrawn too, so it loses its selected icon and animation.
                notifyItemChanged(previousSelectedPosition);

            }
            // Stored for the next tap and for clearClicks; the clicked row is then redrawn with
            // its new status.
            previousSelectedPosition = position;
            notifyItemChanged(position);
        });

        holder.selectedIcon.setOnClickListener(v -> {
            LogService.getInstance().logCloudAudio("OnlineMusicPicker",
                    musicItem.getId(), "AllMusicCategory", "UseMusic");
            // The dialog is created and shown before the holder receives it, so the holder gets
            // the current instance.
            showSweetAlert();
            holder.handleMusicSelection(musicItem, context, sweetAlertDialog);

        });

// Handle download icon clicks
        holder.downloadedIcon.setOnClickListener(v -> {
            LogService.getInstance().logCloudAudio("OnlineMusicPicker",
                    musicItem.getId(), "AllMusicCategory", "DownloadMusic");


            // The bound position is passed on so that the finished download refreshes this row.
            downloadMusic(musicItem, context,holder,position);

        });
    }

    private void showSweetAlert(){
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("")
                .setContentText(context.getResources().getString(R.string.please_wait_text))
                .setCancelable(false);
        sweetAlertDialog.show();
    }

    private void downloadMusic(MusicItem musicItem, Context context,
                               LatestMusicListViewHolder holder,int position){
        // isDownloaded comes from the database check in onBindViewHolder.
        if (!musicItem.isDownloaded()){
            // The download icon is swapped for the spinner until the row is rebound.
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadProgressBar.setVisibility(View.VISIBLE);
            MusicDownloader musicDownloader = new MusicDownloader(musicItem, position, context,
                    new MusicDownloader.DownloadListener() {
                        @Override
                        public void onDownloadComplete(MusicItem musicItem, int position) {
                            // Stored without the selection flag, which is restored afterwards
                            boolean musicSelected = musicItem.isSelected();
                            if (musicSelected){
                            musicItem.setSelected(false);
                            }
                            // Once this record exists, the next bind marks the row as downloaded
                            // and plays from the local file.
                            AppDatabase.getInstance(context).musicListDao().insertMusic(musicItem);
                            if (musicSelected){
                                musicItem.setSelected(true);
                            }
                            // Rebinding hides the spinner and shows the downloaded icon.
                            notifyItemChanged(position);
                        }
                    });

                    musicDownloader.startDownloading();
        }
        else {
            // For an item that is already downloaded, only a toast is shown.
            Toast.makeText(context, context.getResources().getString(R.string.file_downloaded),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position and onCreateViewHolder runs once for each position.
        return position;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * Does nothing when no row is active. Otherwise it stops the player only if it is playing,
     * then deselects the last row, sets it to PAUSED and redraws it.
     */
    public void clearClicks(){
        if (previousSelectedPosition != -1){
            if (AudioManager.getInstance().isPlaying()){
                AudioManager.getInstance().stopPlayer();
            }
            musicList.get(previousSelectedPosition).setSelected(false);
            musicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
            notifyItemChanged(previousSelectedPosition);
            previousSelectedPosition = -1;
        }
    }



}
