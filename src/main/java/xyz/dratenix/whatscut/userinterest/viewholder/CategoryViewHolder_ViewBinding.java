/*
 * Binds the root layout, thumbnail and name views of CategoryViewHolder by id, casting each to its
 * field type; unbind sets all three fields back to null.
 */
package xyz.dratenix.whatscut.userinterest.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryViewHolder target;

  @UiThread
  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    // The root layout is the view that receives row taps and constraint changes in the holder.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.category_item_root, "field 'rootLayout'", ConstraintLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.category_thumbnail, "field 'thumbnail'", ImageView.class);
    target.nameTextview = Utils.findRequiredViewAsType(source, R.id.category_name_textview, "field 'nameTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    // A target that is already null means unbind ran before, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.thumbnail = null;
    target.nameTextview = null;
  }
}
