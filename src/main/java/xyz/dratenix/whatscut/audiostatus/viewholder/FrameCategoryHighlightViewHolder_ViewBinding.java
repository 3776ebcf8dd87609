/*
 * Connects FrameCategoryHighlightViewHolder's annotated fields to views in its item layout and
 * clears them again; ButterKnife.bind creates it by this class name. The constructor looks up each
 * view by id and casts it. It throws if a view is missing or of another type, naming the quoted
 * field in the message.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FrameCategoryHighlightViewHolder_ViewBinding implements Unbinder {
  private FrameCategoryHighlightViewHolder target;

  public FrameCategoryHighlightViewHolder_ViewBinding(FrameCategoryHighlightViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.frame_thumbnail_imageview, "field 'imageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.frame_item_cardview, "field 'cardView'", CardView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.frame_item_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FrameCategoryHighlightViewHolder target = this.target;
    // unbind may succeed only once; a second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cardView = null;
    target.titleTextView = null;
  }
}
