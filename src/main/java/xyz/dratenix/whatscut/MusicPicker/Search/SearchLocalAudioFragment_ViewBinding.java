/*
 * Binds the result list and the no-result text of SearchLocalAudioFragment from the inflated
 * layout, and nulls them again on unbind; ButterKnife.bind in the fragment creates it.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SearchLocalAudioFragment_ViewBinding implements Unbinder {
  private SearchLocalAudioFragment target;

  @UiThread
  public SearchLocalAudioFragment_ViewBinding(SearchLocalAudioFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or the view has another class.
    target.searchListRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_serach_list, "field 'searchListRecyclerView'", RecyclerView.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocalAudioFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListRecyclerView = null;
    target.noResultText = null;
  }
}
