/*
 * Binds FrameCategoryActivity's four annotated view fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. Each lookup requires the view to exist with the stated type, otherwise ButterKnife throws,
 * naming the field in its message.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class FrameCategoryActivity_ViewBinding implements Unbinder {
  private FrameCategoryActivity target;

  public FrameCategoryActivity_ViewBinding(FrameCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrameCategoryActivity_ViewBinding(FrameCategoryActivity target, View source) {
    this.target = target;

    target.closeImageview = Utils.findRequiredViewAsType(source, R.id.frame_category_close_imageview, "field 'closeImageview'", ImageView.class);
    target.closeTextview = Utils.findRequiredViewAsType(source, R.id.frame_category_close_textview, "field 'closeTextview'", TextView.class);
    target.categoryRecyclerview = Utils.findRequiredViewAsType(source, R.id.frame_category_recyclerview, "field 'categoryRecyclerview'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_category_shimmerlayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    FrameCategoryActivity target = this.target;
    // Unbinding a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageview = null;
    target.closeTextview = null;
    target.categoryRecyclerview = null;
    target.shimmerFrameLayout = null;
  }
}
