/*
 * Binds the four views that FollowersStoryActivity marks with BindView, looking up each one by id
 * under a root view and storing it in the matching field. The one-argument constructor uses the
 * window's decor view as that root. A missing id or a wrong view type makes the lookup throw.
 * unbind clears every field, and calling it a second time throws IllegalStateException.
 */
package xyz.dratenix.whatscut.followerstories;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.HomeWallStreamingRecyclerView;

public class FollowersStoryActivity_ViewBinding implements Unbinder {
  private FollowersStoryActivity target;

  @UiThread
  public FollowersStoryActivity_ViewBinding(FollowersStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowersStoryActivity_ViewBinding(FollowersStoryActivity target, View source) {
    this.target = target;

    target.storyRecyclerView = Utils.findRequiredViewAsType(source, R.id.follower_story_recyclerview, "field 'storyRecyclerView'", HomeWallStreamingRecyclerView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.follower_story_close_imageview, "field 'backBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follower_story_swiperefresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.follower_activity_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the null check instead of
    // clearing the fields again.
    this.target = null;

    target.storyRecyclerView = null;
    target.backBtn = null;
    target.swipeRefreshLayout = null;
    target.shimmerFrameLayout = null;
  }
}
