/*
 * Binds and releases the category name view of a CategoryListViewHolder. The constructor looks up
 * the required TextView in the item view, and unbind clears it again.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CategoryListAdapter$CategoryListViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.CategoryListViewHolder target;

  @UiThread
  public CategoryListAdapter$CategoryListViewHolder_ViewBinding(CategoryListAdapter.CategoryListViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife fails here if the layout has no view with this id or the view is not a TextView.
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.CategoryListViewHolder target = this.target;
    // Because target is nulled below, a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
  }
}
