/*
 * Assigns LocalAudioFragment's recycler view from its inflated root, and clears it again on
 * unbind.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class LocalAudioFragment_ViewBinding implements Unbinder {
  private LocalAudioFragment target;

  public LocalAudioFragment_ViewBinding(LocalAudioFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type.
    target.localMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_music_recycler_view, "field 'localMusicRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalAudioFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localMusicRecyclerView = null;
  }
}
