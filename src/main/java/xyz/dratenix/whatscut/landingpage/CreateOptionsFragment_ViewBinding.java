/*
 * Connects CreateOptionsFragment's seven view fields to their views in an inflated layout and
 * clears them again. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType. That call fails when a view is missing or has another type, and
 * the quoted field name is used in the error. unbind nulls those same fields and can be called
 * only once.
 */
package xyz.dratenix.whatscut.landingpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CreateOptionsFragment_ViewBinding implements Unbinder {

  /**
   * Holds the fragment whose fields were filled, until unbind clears it.
   */
  private CreateOptionsFragment target;

  @UiThread
  public CreateOptionsFragment_ViewBinding(CreateOptionsFragment target, View source) {
    this.target = target;

    target.mAudioStatus = Utils
        .findRequiredViewAsType(source, R.id.fragment_create_options_fragment_audio_status,
            "field 'mAudioStatus'", LinearLayout.class);
    target.mBackGround = Utils.findRequiredViewAsType(source,
        R.id.fragment_create_options_relative_layout_background,
        "field 'mBackGround'", RelativeLayout.class);
    target.mCamera = Utils
        .findRequiredViewAsType(source, R.id.fragment_create_options_fragment_camera, "field 'mCamera'",
            LinearLayout.class);
    target.mGallery = Utils
        .findRequiredViewAsType(source, R.id.fragment_create_options_fragment_gallery,
            "field 'mGallery'",
            LinearLayout.class);
    target.mWcpFiles = Utils
        .findRequiredViewAsType(source, R.id.fragment_create_options_fragment_wcpfiles,
            "field 'mWcpFiles'",
            LinearLayout.class);
    target.mVideoSlicer = Utils
        .findRequiredViewAsType(source, R.id.fragment_create_options_relative_layout_video_slicer,
            "field 'mVideoSlicer'", RelativeLayout.class);
    target.mCloseFragmentImageView = Utils
        .findRequiredViewAsType(source, R.id.fragmenent_create_options_ImageView_tools,
            "field 'mCloseFragmentImageView'",
            ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOptionsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are cleared, so a later unbind call is
    // rejected.
    this.target = null;

    target.mAudioStatus = null;
    target.mBackGround = null;
    target.mCamera = null;
    target.mGallery = null;
    target.mWcpFiles = null;
    target.mVideoSlicer = null;
    target.mCloseFragmentImageView = null;
  }
}
