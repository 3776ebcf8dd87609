/*
 * Binds MusicCategoryViewHolder's categoryName field to the row's category_name view, throwing if
 * that view is missing or not a TextView, and clears the field on unbind, which may run only once.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class MusicCategoryViewHolder_ViewBinding implements Unbinder {
  private MusicCategoryViewHolder target;

  @UiThread
  public MusicCategoryViewHolder_ViewBinding(MusicCategoryViewHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCategoryViewHolder target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
  }
}
