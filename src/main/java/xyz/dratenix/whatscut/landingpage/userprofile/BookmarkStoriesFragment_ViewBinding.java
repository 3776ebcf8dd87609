/*
 * Connects BookmarkStoriesFragment's three ButterKnife view fields to views found by id in the
 * inflated layout, and unbind sets them back to null.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class BookmarkStoriesFragment_ViewBinding implements Unbinder {
  private BookmarkStoriesFragment target;

  public BookmarkStoriesFragment_ViewBinding(BookmarkStoriesFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted text only
    // names the field in the error raised when the view is absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_bookmark, "field 'recyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.bookmark_activity_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.noBookmarkTv = Utils.findRequiredViewAsType(source, R.id.no_bookmark_stories_tv, "field 'noBookmarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BookmarkStoriesFragment target = this.target;
    // The target is set to null first, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerFrameLayout = null;
    target.noBookmarkTv = null;
  }
}
