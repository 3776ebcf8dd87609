/*
 * Binds the recording screen's views into VisualizerRecordActivity fields. These are a layout
 * container, background and watermark images, an audio progress bar, a duration label, and two
 * banner ad views from the MoPub and Smaato SDKs. The one-argument constructor searches the whole
 * window, so the activity's content must already be set when it runs. unbind nulls each field, and
 * a second call throws.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;

import xyz.dratenix.whatscut.R;

public class VisualizerRecordActivity_ViewBinding implements Unbinder {
  private VisualizerRecordActivity target;

  @UiThread
  public VisualizerRecordActivity_ViewBinding(VisualizerRecordActivity target) {
    // Passes the window's decor view as the root, so each id below is searched across the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisualizerRecordActivity_ViewBinding(VisualizerRecordActivity target, View source) {
    this.target = target;

    target.mView2Rec = Utils.findRequiredViewAsType(source, R.id.screen_view_layout, "field 'mView2Rec'", RelativeLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    target.watermarkImage = Utils.findRequiredViewAsType(source, R.id.image_water_mark, "field 'watermarkImage'", ImageView.class);
    target.mAudioProgress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'mAudioProgress'", ProgressBar.class);
    target.mAudioDuration = Utils.findRequiredViewAsType(source, R.id.visualizer_record_duration_textview, "field 'mAudioDuration'", TextView.class);
    // Both banners are required, so the layout must contain both ad view ids. If either is
    // missing, binding fails with an exception that names the field.
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
    target.smaatoBannerView = Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualizerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, which is what makes a repeated
    // unbind hit the exception above.
    this.target = null;

    target.mView2Rec = null;
    target.backgroundImage = null;
    target.watermarkImage = null;
    target.mAudioProgress = null;
    target.mAudioDuration = null;
    target.bannerAdView = null;
    target.smaatoBannerView = null;
  }
}
