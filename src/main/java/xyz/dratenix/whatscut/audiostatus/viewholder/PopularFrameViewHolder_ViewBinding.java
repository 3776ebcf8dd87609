/*
 * Assigns PopularFrameViewHolder's imageView from the item view by id and sets it back to null on
 * unbind. It throws if the view is absent or is not an ImageView.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class PopularFrameViewHolder_ViewBinding implements Unbinder {
  private PopularFrameViewHolder target;

  public PopularFrameViewHolder_ViewBinding(PopularFrameViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.popular_frame_item_imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopularFrameViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
