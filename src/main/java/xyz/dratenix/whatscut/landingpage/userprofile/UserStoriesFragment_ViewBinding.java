/*
 * Fills the fragment's two bound view fields from the inflated layout, failing when either
 * required id is missing or has the wrong type, and sets both fields back to null on unbind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class UserStoriesFragment_ViewBinding implements Unbinder {
  private UserStoriesFragment target;

  @UiThread
  public UserStoriesFragment_ViewBinding(UserStoriesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_stories_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.user_stories_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStoriesFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
  }
}
