/*
 * Wires AdProgressActivity's three view fields in the ButterKnife style. The constructor finds
 * each view by id in the source view and casts it, and unbind() nulls the fields again. The
 * one-argument constructor uses the window's decor view as its source, so setContentView must have
 * run before binding.
 */
package xyz.dratenix.whatscut;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;

public class AdProgressActivity_ViewBinding implements Unbinder {
    private AdProgressActivity target;

    @UiThread
    public AdProgressActivity_ViewBinding(AdProgressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdProgressActivity_ViewBinding(AdProgressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type.
        target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.progress_gif_imageview, "field 'imageView'", ImageView.class);
        target.smaatoBannerView= Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdProgressActivity target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAdView = null;
        target.imageView = null;
        target.smaatoBannerView=null;
    }
}
