/*
 * Connects a TutorialCategoryAdapter.TutorialCategoryViewHolder's title TextView and its nested
 * RecyclerView to their fields, and clears them in unbind. Each lookup fails at once if the id is
 * missing or the view has another type. Clearing works only once, because target is dropped on the
 * first call.
 */
package xyz.dratenix.whatscut.helpcenter.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class TutorialCategoryAdapter$TutorialCategoryViewHolder_ViewBinding implements Unbinder {
  private TutorialCategoryAdapter.TutorialCategoryViewHolder target;

  public TutorialCategoryAdapter$TutorialCategoryViewHolder_ViewBinding(
      TutorialCategoryAdapter.TutorialCategoryViewHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    // The nested RecyclerView must exist in the row layout, because the category adapter later
    // sets its layout manager and adapter.
    target.tutorialListRecyclerView = Utils.findRequiredViewAsType(source, R.id.tutorial_list_recycler_view, "field 'tutorialListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorialCategoryAdapter.TutorialCategoryViewHolder target = this.target;
    // A repeated unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.tutorialListRecyclerView = null;
  }
}
