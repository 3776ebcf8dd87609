/*
 * Sets PoDMoreItemViewHolder.thumbnailImageview to the explore_thumbnail view of the item and
 * clears it in unbind. The binding can be used once: unbind nulls its target and throws if it is
 * called again.
 */
package xyz.dratenix.whatscut.explore.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class PoDMoreItemViewHolder_ViewBinding implements Unbinder {
  private PoDMoreItemViewHolder target;

  public PoDMoreItemViewHolder_ViewBinding(PoDMoreItemViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the item layout has no ImageView with this id.
    target.thumbnailImageview = Utils.findRequiredViewAsType(source, R.id.explore_thumbnail, "field 'thumbnailImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    PoDMoreItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImageview = null;
  }
}
