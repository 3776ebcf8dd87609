/*
 * Sets FrameCategoryViewHolder's categoryName and recyclerView from the item view by id. It throws
 * if either view is missing or has another type, and nulls both fields on unbind.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FrameCategoryViewHolder_ViewBinding implements Unbinder {
  private FrameCategoryViewHolder target;

  public FrameCategoryViewHolder_ViewBinding(FrameCategoryViewHolder target, View source) {
    // Keeps the holder so that unbind can clear its fields later.
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.textView_category, "field 'categoryName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frame_category_frames_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrameCategoryViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.recyclerView = null;
  }
}
