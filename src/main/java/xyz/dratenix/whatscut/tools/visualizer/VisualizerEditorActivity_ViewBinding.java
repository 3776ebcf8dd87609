/*
 * Looks up eight views by resource id and stores each in a field of a VisualizerEditorActivity,
 * then clears those same fields when unbound. Each lookup is required and type-checked, so a
 * missing id or a view of the wrong class throws during construction, and the message names the
 * field. unbind may run only once per binding.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;
import com.xiaopo.flying.sticker.StickerView;

import xyz.dratenix.whatscut.R;

public class VisualizerEditorActivity_ViewBinding implements Unbinder {
  private VisualizerEditorActivity target;

  /**
   * Searches the activity window's decor view, so any view in the whole window hierarchy can be
   * found.
   */
  public VisualizerEditorActivity_ViewBinding(VisualizerEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisualizerEditorActivity_ViewBinding(VisualizerEditorActivity target, View source) {
    this.target = target;

    target.mToolsRecyclerview = Utils.findRequiredViewAsType(source, R.id.visualizer_editor_tools_recyclerview, "field 'mToolsRecyclerview'", RecyclerView.class);
    target.mCaptureLayout = Utils.findRequiredViewAsType(source, R.id.visualizer_editor_capture_view_layout, "field 'mCaptureLayout'", RelativeLayout.class);
    target.mBackgroundImageview = Utils.findRequiredViewAsType(source, R.id.visualizer_editor_bg_imageview, "field 'mBackgroundImageview'", ZoomageView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.visualizer_editor_sticker_view, "field 'stickerView'", StickerView.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.visualizerview, "field 'textureView'", TextureView.class);
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
    target.smaatoBannerView = Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a second unbind call
    // fails with IllegalStateException instead of clearing again.
    VisualizerEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from holding its views after unbind, so
    // these fields must not be used afterwards.
    target.mToolsRecyclerview = null;
    target.mCaptureLayout = null;
    target.mBackgroundImageview = null;
    target.mPlayButton = null;
    target.stickerView = null;
    target.textureView = null;
    target.bannerAdView = null;
    target.smaatoBannerView = null;
  }
}
