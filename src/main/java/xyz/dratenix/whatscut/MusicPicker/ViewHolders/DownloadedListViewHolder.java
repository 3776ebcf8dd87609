/*
 * Holds the row views for a music entry that already has a file path, and on selection forwards
 * that path, id and name to the hosting screen. ButterKnife.bind in the constructor fills the
 * annotated fields through DownloadedListViewHolder_ViewBinding, so the fields are usable only
 * once construction has finished.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.OnMusicClickListener;
import xyz.dratenix.whatscut.R;

public class DownloadedListViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.music_item)
  public ConstraintLayout musicItem;
  @BindView(R.id.music_thumb)
  public ImageView musicThumb;
  @BindView(R.id.music_name)
  public TextView musicName;
  @BindView(R.id.artist_name)
  public TextView artistName;
  @BindView(R.id.duration)
  public TextView musicDuration;
  @BindView(R.id.select_icon)
  public TextView selectedIcon;
  @BindView(R.id.downloaded_icon)
  public ImageView downloadedIcon;
  @BindView(R.id.play_pause_icon)
  public ImageView playPauseIcon;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.download_progress)
  public ProgressBar downloadProgressBar;
  @BindView(R.id.playing_animation)
  public LottieAnimationView playing_animation;

  public DownloadedListViewHolder(View itemView) {
    super(itemView);
    // Must follow super() because the views are looked up inside itemView.
    ButterKnife.bind(this, itemView);
  }

  /**
   * Passes the item's stored file path on unchanged. The context must implement
   * OnMusicClickListener, or the cast throws ClassCastException.
   */
  public void handleMusicSelection(MusicItem item, Context context) {
    ((OnMusicClickListener) context).onMusicItemClicked(
        item.getFilePath(),
        item.getId(),
        item.getMusicName());
  }
}
