/*
 * Assigns the fragment's two view fields from a root view and clears them on unbind.
 * findRequiredViewAsType fails when the ID is missing or the view has the wrong type, and its
 * message names the quoted field. unbind sets target to null first, so calling it a second time
 * throws IllegalStateException.
 */
package xyz.dratenix.whatscut.followuser.followings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class FollowingFragment_ViewBinding implements Unbinder {
  private FollowingFragment target;

  @UiThread
  public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
    this.target = target;

    target.mFollowingRecyclerView = Utils.findRequiredViewAsType(source, R.id.following_list_recycler_view, "field 'mFollowingRecyclerView'", RecyclerView.class);
    target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.following_fragment_shimmer_layout, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowingRecyclerView = null;
    target.mShimmerFrameLayout = null;
  }
}
