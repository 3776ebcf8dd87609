/*
 * Assigns CategoryListActivity's two annotated view fields from its window, and clears them again
 * on unbind.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type.
    target.musicListRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories_list_recycler_view, "field 'musicListRecyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicListRecyclerView = null;
    target.backButton = null;
  }
}
