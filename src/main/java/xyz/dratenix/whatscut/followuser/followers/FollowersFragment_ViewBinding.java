/*
 * Binds FollowersFragment's recycler view and shimmer layout to views in the inflated fragment
 * layout, and clears them on unbind.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class FollowersFragment_ViewBinding implements Unbinder {
  private FollowersFragment target;

  public FollowersFragment_ViewBinding(FollowersFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RecyclerView, throws with the field name in the
    // message.
    target.mFollowersRecyclerView = Utils.findRequiredViewAsType(source, R.id.followers_list_recycler_view, "field 'mFollowersRecyclerView'", RecyclerView.class);
    target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.follower_fragment_shimmer_layout, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    FollowersFragment target = this.target;
    // A repeated unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowersRecyclerView = null;
    target.mShimmerFrameLayout = null;
  }
}
