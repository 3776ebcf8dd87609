/*
 * Connects VisualizerRecyclerViewHolder to its icon view: the constructor looks up the view by id
 * and stores it in the holder field, and unbind clears that field again.
 */
package xyz.dratenix.whatscut.tools.visualizer.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class VisualizerRecyclerViewHolder_ViewBinding implements Unbinder {
  private VisualizerRecyclerViewHolder target;

  @UiThread
  public VisualizerRecyclerViewHolder_ViewBinding(VisualizerRecyclerViewHolder target, View view) {
    this.target = target;

    target.visualizerIcon = Utils.findRequiredViewAsType(view, R.id.visualizer_item_imageview, "field 'visualizerIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisualizerRecyclerViewHolder target = this.target;
    // Unbind may run only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visualizerIcon = null;
  }
}
