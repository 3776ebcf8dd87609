/*
 * Ties the annotated view fields of LocalMusicListViewHolder to their views in the row by id, and
 * releases them on unbind. The holder's call to ButterKnife.bind creates this object, which looks
 * up all eleven views at once. unbind may follow once; because it first clears the target, a
 * second call throws.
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

public class LocalMusicListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards, which the check in unbind relies on.
   */
  private LocalMusicListViewHolder target;

  @UiThread
  public LocalMusicListViewHolder_ViewBinding(LocalMusicListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks the id or holds a view
    // of a different class.
    target.musicItem = Utils.findRequiredViewAsType(source, R.id.music_item, "field 'musicItem'", ConstraintLayout.class);
    target.musicThumb = Utils.findRequiredViewAsType(source, R.id.music_thumb, "field 'musicThumb'", ImageView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    target.musicDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'musicDuration'", TextView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectedIcon'", TextView.class);
    target.downloadedIcon = Utils.findRequiredViewAsType(source, R.id.downloaded_icon, "field 'downloadedIcon'", ImageView.class);
    target.playPauseIcon = Utils.findRequiredViewAsType(source, R.id.play_pause_icon, "field 'playPauseIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.playing_animation = Utils.findRequiredViewAsType(source, R.id.playing_animation, "field 'playing_animation'", LottieAnimationView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicListViewHolder target = this.target;
    // Rejects a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above catches any later call.
    this.target = null;

    // Nulling the fields leaves the holder without references to the row's views after release.
    target.musicItem = null;
    target.musicThumb = null;
    target.musicName = null;
    target.artistName = null;
    target.musicDuration = null;
    target.selectedIcon = null;
    target.downloadedIcon = null;
    target.playPauseIcon = null;
    target.progressBar = null;
    target.playing_animation = null;
    target.downloadProgressBar = null;
  }
}
