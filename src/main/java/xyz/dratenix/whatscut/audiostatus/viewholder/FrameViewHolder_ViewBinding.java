/*
 * Looks up FrameViewHolder's image and card views by id and clears both on unbind. It fails with
 * the quoted field name if either view is missing or of another type.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FrameViewHolder_ViewBinding implements Unbinder {
  private FrameViewHolder target;

  public FrameViewHolder_ViewBinding(FrameViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.frame_imgvw, "field 'imageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.frame_item_cardview, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    FrameViewHolder target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cardView = null;
  }
}
