/*
 * Binds the three views used by SearchCloudAudioFragment to its fields from the inflated layout,
 * and clears them again on unbind; ButterKnife.bind in the fragment creates it.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SearchCloudAudioFragment_ViewBinding implements Unbinder {
  private SearchCloudAudioFragment target;

  @UiThread
  public SearchCloudAudioFragment_ViewBinding(SearchCloudAudioFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or if the view is not of the given class.
    target.searchListRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_serach_list, "field 'searchListRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCloudAudioFragment target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the old layout.
    target.searchListRecyclerView = null;
    target.progressBar = null;
    target.noResultText = null;
  }
}
