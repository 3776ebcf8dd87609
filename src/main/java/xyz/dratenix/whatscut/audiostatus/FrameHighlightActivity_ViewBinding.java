/*
 * ButterKnife binding that fills the seven @BindView fields of FrameHighlightActivity with views
 * looked up by id, and sets them to null again on unbind. The one-argument constructor searches
 * from the window's decor view. unbind may be called only once.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.CarouselHorizontalRecyclerView;

public class FrameHighlightActivity_ViewBinding implements Unbinder {
  private FrameHighlightActivity target;

  @UiThread
  public FrameHighlightActivity_ViewBinding(FrameHighlightActivity target) {
    // Uses the decor view as the root, so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrameHighlightActivity_ViewBinding(FrameHighlightActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.frame_highlight_tablayout, "field 'tabLayout'", TabLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.frame_highlight_back_group, "field 'backButton'", Group.class);
    target.viewMoreButton = Utils.findRequiredViewAsType(source, R.id.frame_highlight_viewmore_group, "field 'viewMoreButton'", Group.class);
    target.toolbarParent = Utils.findRequiredViewAsType(source, R.id.frame_highlight_toolbar_parent, "field 'toolbarParent'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frame_highlight_recyclerview, "field 'recyclerView'", CarouselHorizontalRecyclerView.class);
    target.createButton = Utils.findRequiredViewAsType(source, R.id.frame_highlight_create_button, "field 'createButton'", TextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_highlight_shimmerlayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameHighlightActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.backButton = null;
    target.viewMoreButton = null;
    target.toolbarParent = null;
    target.recyclerView = null;
    target.createButton = null;
    target.shimmerFrameLayout = null;
  }
}
