/*
 * Connects MusicListViewHolder to its row layout. The constructor looks up each view id in the
 * source view and assigns it to the matching public field, checked against the expected class.
 * unbind clears those fields and can run only once.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import xyz.dratenix.whatscut.R;

public class MusicListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private MusicListViewHolder target;

  @UiThread
  public MusicListViewHolder_ViewBinding(MusicListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.musicItem = Utils.findRequiredViewAsType(source, R.id.music_item, "field 'musicItem'", ConstraintLayout.class);
    target.musicThumb = Utils.findRequiredViewAsType(source, R.id.music_thumb, "field 'musicThumb'", ImageView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    target.musicDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'musicDuration'", TextView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectedIcon'", TextView.class);
    target.downloadedIcon = Utils.findRequiredViewAsType(source, R.id.downloaded_icon, "field 'downloadedIcon'", ImageView.class);
    target.playPauseIcon = Utils.findRequiredViewAsType(source, R.id.play_pause_icon, "field 'playPauseIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgressBar'", ProgressBar.class);
    target.playing_animation = Utils.findRequiredViewAsType(source, R.id.playing_animation, "field 'playing_animation'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the holder
    // either way.
    this.target = null;

    // Nulling each field releases the row's views while the holder object itself may still be
    // kept.
    target.musicItem = null;
    target.musicThumb = null;
    target.musicName = null;
    target.artistName = null;
    target.musicDuration = null;
    target.selectedIcon = null;
    target.downloadedIcon = null;
    target.playPauseIcon = null;
    target.progressBar = null;
    target.downloadProgressBar = null;
    target.playing_animation = null;
  }
}
