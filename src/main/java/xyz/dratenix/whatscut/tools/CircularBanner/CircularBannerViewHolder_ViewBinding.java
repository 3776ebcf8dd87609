/*
 * Points the three view fields of CircularBannerViewHolder (thumbnail, name text and clickable
 * container) at views found in the given item view, and nulls them on unbind. Each lookup is
 * required, so an item layout missing one of these ids fails while the holder is being constructed
 * rather than at first use.
 */
package xyz.dratenix.whatscut.tools.CircularBanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CircularBannerViewHolder_ViewBinding implements Unbinder {
  private CircularBannerViewHolder target;

  @UiThread
  public CircularBannerViewHolder_ViewBinding(CircularBannerViewHolder target, View source) {
    this.target = target;

    target.bannerThumb = Utils.findRequiredViewAsType(source, R.id.banner_thumb, "field 'bannerThumb'", ImageView.class);
    target.bannerName = Utils.findRequiredViewAsType(source, R.id.banner_name_tv, "field 'bannerName'", TextView.class);
    target.circularBanner = Utils.findRequiredViewAsType(source, R.id.circular_banner_cl, "field 'circularBanner'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircularBannerViewHolder target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of silently nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerThumb = null;
    target.bannerName = null;
    target.circularBanner = null;
  }
}
