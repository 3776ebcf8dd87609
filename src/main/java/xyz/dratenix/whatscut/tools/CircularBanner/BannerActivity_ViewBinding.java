/*
 * Points BannerActivity's bannerImage field at the banner_image_view view and clears it again on
 * unbind. The one-argument constructor searches the activity's decor view, and unbind may run once
 * per instance.
 */
package xyz.dratenix.whatscut.tools.CircularBanner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target, View source) {
    this.target = target;

    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerActivity target = this.target;
    // target was nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImage = null;
  }
}
