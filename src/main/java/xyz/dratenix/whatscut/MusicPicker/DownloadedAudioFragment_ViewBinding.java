/*
 * Assigns DownloadedAudioFragment's list and empty-text views from its inflated root, and clears
 * both again on unbind.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class DownloadedAudioFragment_ViewBinding implements Unbinder {
  private DownloadedAudioFragment target;

  public DownloadedAudioFragment_ViewBinding(DownloadedAudioFragment target, View source) {
    this.target = target;

    // The lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.downloadedListRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_list_recycler_view, "field 'downloadedListRecyclerView'", RecyclerView.class);
    target.emptyListText = Utils.findRequiredViewAsType(source, R.id.empty_list_tv, "field 'emptyListText'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedAudioFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedListRecyclerView = null;
    target.emptyListText = null;
  }
}
