/*
 * Binds AnimatedFrameListActivity's list, close image, close text and shimmer layout fields to
 * their views by id, and nulls them on unbind. Each lookup throws if its view is missing or of
 * another type, and unbind throws if it is called a second time.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class AnimatedFrameListActivity_ViewBinding implements Unbinder {
  private AnimatedFrameListActivity target;

  public AnimatedFrameListActivity_ViewBinding(AnimatedFrameListActivity target) {
    // Searches from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AnimatedFrameListActivity_ViewBinding(AnimatedFrameListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frame_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.closeImageview = Utils.findRequiredViewAsType(source, R.id.frame_list_close_imageview, "field 'closeImageview'", ImageView.class);
    target.closeTextview = Utils.findRequiredViewAsType(source, R.id.frame_list_close_textview, "field 'closeTextview'", TextView.class);
    target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.animated_frame_shimmer_layout, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    AnimatedFrameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the activity before nulling its fields is what makes a repeated unbind fail the
    // null check above.
    this.target = null;

    target.recyclerView = null;
    target.closeImageview = null;
    target.closeTextview = null;
    target.mShimmerFrameLayout = null;
  }
}
