/*
 * Connects a BookmarkActivity to its grid, swipe-refresh layout and shimmer layout. The
 * one-argument constructor searches the window's decor view, the two-argument one assigns each
 * required view found by id, and unbind nulls the fields once.
 */
package xyz.dratenix.whatscut.bookmark;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class BookmarkActivity_ViewBinding implements Unbinder {
  private BookmarkActivity target;

  @UiThread
  public BookmarkActivity_ViewBinding(BookmarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkActivity_ViewBinding(BookmarkActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here with an exception naming the field, before
    // onCreate goes on to use the views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_bookmark, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookmark_activity_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.bookmark_activity_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkActivity target = this.target;
    // A second unbind throws, since the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.shimmerFrameLayout = null;
  }
}
