/*
 * Binds on-device Audio items to RecyclerView rows and plays them through the shared AudioManager
 * singleton, using each item's getData value as the file path. A row tap either toggles play and
 * pause for the same row or moves playback to a new row. previousSelectedPosition decides which,
 * and selectedItemPosition is the row the prepared callback marks PLAYING. Each bind registers a
 * new prepared listener on the singleton, replacing any earlier one. Rows have no download state,
 * and clearClicks stops playback and resets the last active row.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.MusicPicker.ViewHolders.LocalMusicListViewHolder;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.util.Audio;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.services.LogService;

public class LocalMusicListAdapter extends RecyclerView.Adapter<LocalMusicListViewHolder> {

    /**
     * Row the prepared callback moves to PLAYING; -1 until a row is tapped.
     */
    private int selectedItemPosition = -1;
    /**
     * Last tapped row; -1 means no active row, which clearClicks restores.
     */
    private int previousSelectedPosition = -1;
    private Context context;
    private List<Audio> localMusicList;

    public LocalMusicListAdapter(Context context, List<Audio> localMusicList) {
        this.context = context;
        this.localMusicList = localMusicList;
    }


    @Override
    public LocalMusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cloud music row layout is reused; its download icon is hidden below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_music, parent, false);
        return new LocalMusicListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LocalMusicListViewHolder holder, final int position) {
        Audio musicItem = localMusicList.get(position);

        // Local files need no download, so the icon is hidden on every bind.
        holder.downloadedIcon.setVisibility(View.GONE);

        // A null status leaves the row's play widgets unchanged. PLAYING starts the animation 100
        // ms after the bind.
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
                // Other statuses show the idle play icon but leave the progress bar as it was.
                default:
                    holder.playPauseIcon.setVisibility(View.VISIBLE);
                    holder.playPauseIcon.setActivated(false);
                    holder.playing_animation.setVisibility(View.INVISIBLE);
                    break;
            }
        }


        holder.musicName.setText(musicItem.getTitle());
        // The artist line shows getData, the same value passed to playAudio as the file path.
        holder.artistName.setText(musicItem.getData());
        holder.musicDuration.setText(TimeConverter.convertMillisecondsToMMSS(musicItem.getDuration()));

        if (!musicItem.isSelected()) {
            holder.selectedIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }

        // Handle play pause icon clicks
        holder.musicItem.setOnClickListener(v -> {
            LogService.getInstance().logCloudAudio("PageLocalMusic",
                    "LocalMusic", "LocalMusicCategory", "PlayMusic");
            selectedItemPosition = position;
            // First tap or same row: pause if the player is playing, otherwise load and select
            // this item. A tap on a different row deselects and pauses the old one, then starts
            // this one.
            if (previousSelectedPosition == -1 || previousSelectedPosition == position) {

                if (AudioManager.getInstance().isPlaying()) {
                    AudioManager.getInstance().pauseAudio();
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                } else {
                    musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                    // No listener is set here; the listener registered during binding receives the
                    // prepared callback.
                    AudioManager.getInstance().playAudio(musicItem.getData());
                    musicItem.setSelected(true);
                }

            } else {
                localMusicList.get(previousSelectedPosition).setSelected(false);
                localMusicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
                AudioManager.getInstance().playAudio(musicItem.getData());
                musicItem.setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.LOADING);
                musicItem.setSelected(true);
                // The previous row is redrawn without its selected icon and animation.
                notifyItemChanged(previousSelectedPosition);

            }
            // Stored for the next tap and for clearClicks before this row is redrawn.
            previousSelectedPosition = position;
            notifyItemChanged(position);
        });

        // Runs on every bind, each time replacing the singleton's listener. When audio is
        // prepared, the item at selectedItemPosition is marked PLAYING and redrawn.
        AudioManager.getInstance().setAudioPlayerListener(() -> {
            if (selectedItemPosition != -1){
                localMusicList.get(selectedItemPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PLAYING);
                notifyItemChanged(selectedItemPosition);
            }
        });

        holder.selectedIcon.setOnClickListener(v -> {
            LogService.getInstance().logCloudAudio("PageLocalMusic",
                    "LocalMusic", "LocalMusicCategory", "UseMusic");
            // The holder receives the item and context to carry out the selection.
            holder.handleMusicSelection(musicItem, context);

        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only reused for the same row.
        return position;
    }

    @Override
    public int getItemCount() {
        return localMusicList.size();
    }

    /**
     * Does nothing when no row is active; otherwise it stops playback if running and resets the
     * last row to unselected and PAUSED.
     */
    public void clearClicks(){
        if (previousSelectedPosition != -1){
            if (AudioManager.getInstance().isPlaying()){
                AudioManager.getInstance().stopPlayer();
            }
            localMusicList.get(previousSelectedPosition).setSelected(false);
            localMusicList.get(previousSelectedPosition).setPlayerStatus(MusicPickerActivity.AudioPlayerStatus.PAUSED);
            notifyItemChanged(previousSelectedPosition);
            previousSelectedPosition = -1;
        }
    }
}
