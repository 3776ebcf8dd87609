/*
 * Connects the three views of FollowStoryListViewHolder to the follow-story section layout and
 * clears them again. The constructor resolves each id, and unbind nulls them all.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowStoryListViewHolder_ViewBinding implements Unbinder {
  private FollowStoryListViewHolder target;

  public FollowStoryListViewHolder_ViewBinding(FollowStoryListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a layout change that
    // drops one of these views fails as soon as the row is bound.
    target.heading = Utils.findRequiredViewAsType(source, R.id.follow_storylist_heading, "field 'heading'", TextView.class);
    target.viewmore = Utils.findRequiredViewAsType(source, R.id.follow_storylist_viewmore, "field 'viewmore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.follow_storylist_horizontal_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowStoryListViewHolder target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the holder no longer references them.
    target.heading = null;
    target.viewmore = null;
    target.recyclerView = null;
  }
}
