/*
 * Lists downloaded music items and lets the user play, pause, pick or delete them. Only one row is
 * active at a time, tracked through two positions. Tapping a row either switches playback to it or
 * toggles the current one through the shared AudioManager singleton. A callback from AudioManager
 * then marks the tapped row as PLAYING. Deleting a row stops playback and removes the file, the
 * database row and the list entry. clearClicks resets the active row from outside.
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.AudioManager.AudioManager;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity.AudioPlayerStatus;
import xyz.dratenix.whatscut.MusicPicker.ViewHolders.DownloadedListViewHolder;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.services.LogService;

public class DownloadedListAdapter extends RecyclerView.Adapter<DownloadedListViewHolder> {

  private List<MusicItem> musicList;
  private Context context;
  /**
   * Adapter position of the most recently tapped row, or -1 before any tap. Only the AudioManager
   * callback reads it, to know which row to mark PLAYING.
   */
  private int selectedItemPosition = -1;
  /**
   * Position of the last acted-on row, or -1 for none. removeFromList keeps it in step with
   * removals, and clearClicks resets it.
   */
  private int previousSelectedPosition = -1;

  public DownloadedListAdapter(Context context, List<MusicItem> musicList) {
    this.context = context;
    this.musicList = musicList;
  }

  @Override
  public DownloadedListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_cloud_music, parent, false);
    return new DownloadedListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final DownloadedListViewHolder holder, int position) {

    MusicItem musicItem = musicList.get(position);
    if (musicItem.getThumbUrl() != null) {
      Glide.with(context).load(musicItem.getThumbUrl()).into(holder.musicThumb);
    }
    holder.downloadedIcon.setImageResource(R.drawable.ic_delete_music_icon);
    // The player status picks which of the play icon, spinner and animation show. A null status
    // leaves those views as they were.
    if (musicItem.getPlayerStatus() != null) {
      switch (musicItem.getPlayerStatus()) {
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
          // The playing animation starts 100 ms after it is made visible, through a Handler on the
          // current thread's looper.
          new Handler().postDelayed(() -> {
            holder.playing_animation.playAnimation();
          }, 100);
          break;
        case PAUSED:
          holder.playPauseIcon.setVisibility(View.VISIBLE);
          holder.playPauseIcon.setActivated(false);
          holder.progressBar.setVisibility(View.GONE);
          holder.playing_animation.setVisibility(View.INVISIBLE);
          break;
        default:
          holder.playing_animation.setVisibility(View.INVISIBLE);
          holder.playPauseIcon.setVisibility(View.VISIBLE);
          holder.playPauseIcon.setActivated(false);
          break;
      }
    }
    holder.musicName.setText(musicItem.getMusicName());
    holder.artistName.setText(musicItem.getArtistName());
    holder.musicDuration.setText(TimeConverter.convertMillisecondsToMMSS(musicItem.getDuration()));
    // The tick icon that lets the user use the track shows only on the selected item.
    if (!musicItem.isSelected()) {
      holder.selectedIcon.setVisibility(View.GONE);
    } else {
      holder.selectedIcon.setVisibility(View.VISIBLE);
    }

    String url = musicList.get(position).getFilePath();
    holder.musicItem.setOnClickListener(view -> {
      LogService.getInstance().logCloudAudio("PageDownloadedMusic",
              musicItem.getId(), "AllMusicCategory", "PlayMusic");
      selectedItemPosition = holder.getAdapterPosition();
      // Tapping a different row than the last one switches tracks. For example, with previous 2
      // and a tap on row 5, row 2 becomes unselected and PAUSED, playback of row 5's file starts,
      // and row 5 becomes LOADING and selected. Both rows are then redrawn.
      if (previousSelectedPosition != -1 && previousSelectedPosition != position) {
        musicList.get(previousSelectedPosition).setSelected(false);
        musicList.get(previousSelectedPosition).setPlayerStatus(AudioPlayerStatus.PAUSED);
        AudioManager.getInstance().playAudio(url);
        musicItem.setPlayerStatus(AudioPlayerStatus.LOADING);
        musicItem.setSelected(true);
        notifyItemChanged(previousSelectedPosition);
      } else {
        // On the same row, or on the first tap, the tap toggles. A playing player is paused;
        // otherwise the file is played again and the row shows LOADING until the callback marks it
        // PLAYING.
        if (AudioManager.getInstance().isPlaying()) {
          AudioManager.getInstance().pauseAudio();
          musicItem.setPlayerStatus(AudioPlayerStatus.PAUSED);
        } else {
          musicItem.setPlayerStatus(AudioPlayerStatus.LOADING);
          AudioManager.getInstance().playAudio(url);
          musicItem.setSelected(true);
        }
      }
      // This stores the bind-time position, while selectedItemPosition uses the holder's adapter
      // position at click time.
      previousSelectedPosition = position;
      notifyItemChanged(position);
    });

    // The callback is registered again on every bind. It moves the row at selectedItemPosition
    // from LOADING to PLAYING and redraws it, and does nothing before any row is tapped.
    AudioManager.getInstance().setAudioPlayerListener(() -> {
      if (selectedItemPosition == -1) {
        return;
      }
      musicList.get(selectedItemPosition).setPlayerStatus(AudioPlayerStatus.PLAYING);
      notifyItemChanged(selectedItemPosition);
    });

    holder.selectedIcon.setOnClickListener(view -> {
      LogService.getInstance().logCloudAudio("PageDownloadedMusic",
              musicItem.getId(), "AllMusicCategory", "UseMusic");
      LogService.getInstance().logUseAudio(0, "useAudio", musicItem.getId());
      holder.handleMusicSelection(musicItem, context);
    });

    holder.downloadedIcon.setOnClickListener(view -> {
      LogService.getInstance().logCloudAudio("PageDownloadedMusic",
              musicItem.getId(), "AllMusicCategory", "DeleteMusic");
      deleteFileAndUpdateDB(musicItem, position);
    });

  }

  /**
   * Playback stops first, since the deleted file may be the one playing. If the file exists but
   * cannot be deleted, a toast is shown, and both the database row and the list entry stay. If the
   * file is already gone, only the database row and the list entry are removed.
   */
  private void deleteFileAndUpdateDB(MusicItem musicItem, int position) {
    if (AudioManager.getInstance().isPlaying()) {
      AudioManager.getInstance().stopPlayer();
    }
    File file = new File(musicItem.getFilePath());
    if (file.exists()) {
      if (file.delete()) {
        AppDatabase.getInstance(context).musicListDao().deleteItem(musicItem);
        removeFromList(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
      } else {
        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
      }
    } else {
      AppDatabase.getInstance(context).musicListDao().deleteItem(musicItem);
      removeFromList(position);
      notifyItemRemoved(position);
      notifyDataSetChanged();
    }
  }

  /**
   * Keeps previousSelectedPosition pointing at the same item after a removal. For example, with
   * previous 4, removing row 2 makes it 3, while removing row 4 clears it to -1.
   */
  private void removeFromList(int position) {
    musicList.remove(position);
    if (previousSelectedPosition == position) {
      previousSelectedPosition = -1;
    } else if (previousSelectedPosition > position) {
      previousSelectedPosition--;
    }
  }

  /**
   * Stops playback and deselects the last active row. It does nothing when no row is active or the
   * list is empty.
   */
  public void clearClicks() {
    if (previousSelectedPosition != -1 && musicList.size() > 0) {
      if (AudioManager.getInstance().isPlaying()) {
        AudioManager.getInstance().stopPlayer();
      }
      musicList.get(previousSelectedPosition).setSelected(false);
      musicList.get(previousSelectedPosition).setPlayerStatus(AudioPlayerStatus.PAUSED);
      notifyItemChanged(previousSelectedPosition);
      previousSelectedPosition = -1;
    }
  }

  @Override
  public int getItemCount() {
    return musicList.size();
  }
}
