/*
 * Connects a StoryListViewHolder to its views. The constructor finds the heading, the subheading
 * and the nested RecyclerView in the item view by id and stores them in the holder's fields.
 * unbind clears those fields again, and each binding object can be unbound only once.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class StoryListViewHolder_ViewBinding implements Unbinder {
  private StoryListViewHolder target;

  public StoryListViewHolder_ViewBinding(StoryListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view found
    // there is of another type.
    target.storyListHeading = Utils.findRequiredViewAsType(source, R.id.storylist_heading, "field 'storyListHeading'", TextView.class);
    target.storyListSubHeading = Utils.findRequiredViewAsType(source, R.id.storylist_subheading, "field 'storyListSubHeading'", TextView.class);
    target.storyListHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.storylist_horizontal_recyclerview, "field 'storyListHorizontalRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoryListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyListHeading = null;
    target.storyListSubHeading = null;
    target.storyListHorizontalRecyclerview = null;
  }
}
