/*
 * Butter Knife binding for HomeFragment. The constructor looks up five views by id in the inflated
 * source view and writes them into the fragment's fields, and unbind sets those fields back to
 * null. Each lookup fails at bind time if the id is absent or the view has another type. unbind
 * may run only once for each binding.
 */
package xyz.dratenix.whatscut.landingpage.homefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

/**
 * Binds the home fragment's tools row, shimmer and logo fields from its inflated layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and then set to null, which is how unbind detects a second call.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in the error raised when this view cannot be
    // bound.
    target.moreToolsButton = Utils.findRequiredViewAsType(source, R.id.button_more_tools, "field 'moreToolsButton'", TextView.class);
    target.mToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_fragment_tools_recyclerview, "field 'mToolsRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.homeFragmentAppLogo = Utils.findRequiredViewAsType(source, R.id.home_fragment_app_logo, "field 'homeFragmentAppLogo'", ImageView.class);
    target.mToolsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_recycler_relative_layout_toolbar, "field 'mToolsRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws instead of quietly running again.
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without keeping the old
    // layout in memory.
    target.moreToolsButton = null;
    target.mToolsRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.homeFragmentAppLogo = null;
    target.mToolsRelativeLayout = null;
  }
}
