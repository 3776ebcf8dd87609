/*
 * Binds ChooseCategoryViewHolder's categoryName field to the row's TextView with id
 * category_name_textview, and fails at construction if that view is missing or of another type.
 * unbind clears the field and the stored target.
 */
package xyz.dratenix.whatscut.postvideoactivity.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChooseCategoryViewHolder_ViewBinding implements Unbinder {
  private ChooseCategoryViewHolder target;

  public ChooseCategoryViewHolder_ViewBinding(ChooseCategoryViewHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name_textview, "field 'categoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCategoryViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
  }
}
