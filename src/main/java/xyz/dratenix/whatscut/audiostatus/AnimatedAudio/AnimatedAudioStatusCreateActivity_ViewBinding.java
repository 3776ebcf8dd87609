/*
 * Binds each view field of AnimatedAudioStatusCreateActivity to its layout view by id and clears
 * those fields again on unbind, in Butterknife's Unbinder form. The constructor does every lookup
 * at once, so the target's layout must already be set. unbind nulls the same set of fields and can
 * run only once.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;

import xyz.dratenix.whatscut.R;

/**
 * Holds the bound activity until unbind, and that reference also serves as the flag that the
 * bindings are still live.
 */
public class AnimatedAudioStatusCreateActivity_ViewBinding implements Unbinder {
  private AnimatedAudioStatusCreateActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the whole window hierarchy is searched; it
   * must run after setContentView, or the required lookups fail.
   */
  public AnimatedAudioStatusCreateActivity_ViewBinding(AnimatedAudioStatusCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call looks up the id under source and casts the view to the given
   * class. A missing view, or a view of another type, throws an IllegalStateException that names
   * the field from the description string, so a layout change that drops or retypes any of these
   * ids fails here at bind time rather than later.
   */
  public AnimatedAudioStatusCreateActivity_ViewBinding(AnimatedAudioStatusCreateActivity target,
      View source) {
    this.target = target;

    target.mFrameLayoutCardView = Utils.findRequiredViewAsType(source, R.id.mFrameLayoutCardView, "field 'mFrameLayoutCardView'", RelativeLayout.class);
    target.mFrameImageView = Utils.findRequiredViewAsType(source, R.id.mFrameImageview, "field 'mFrameImageView'", ImageView.class);
    target.mStaticFrameImageView = Utils.findRequiredViewAsType(source, R.id.mStaticFrameImageview, "field 'mStaticFrameImageView'", ImageView.class);
    target.mOpenStickerList = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_create_goback_imageview, "field 'mOpenStickerList'", ImageView.class);
    target.mImagePickerView = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_create_gallery_imageview, "field 'mImagePickerView'", ImageView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.edit_activity_user_imageview, "field 'mBackgroundImage'", ImageView.class);
    target.mAudioPicker = Utils.findRequiredViewAsType(source, R.id.openAudioPickerActivity, "field 'mAudioPicker'", ImageView.class);
    target.mWatermarkImage = Utils.findRequiredViewAsType(source, R.id.watermark_imagevw, "field 'mWatermarkImage'", ImageView.class);
    target.mAddtexthere = Utils.findRequiredViewAsType(source, R.id.addText, "field 'mAddtexthere'", ImageView.class);
    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.next_button_layout, "field 'mDoneButton'", ConstraintLayout.class);
    target.mForegroundImage = Utils.findRequiredViewAsType(source, R.id.frame_edit_foreground_image, "field 'mForegroundImage'", ImageView.class);
    target.mTempDefaultFrameBackground = Utils.findRequiredViewAsType(source, R.id.frameedit_default_temp_background, "field 'mTempDefaultFrameBackground'", ImageView.class);
    target.mTextEditorDoneButton = Utils.findRequiredViewAsType(source, R.id.textEditDoneButton, "field 'mTextEditorDoneButton'", ImageView.class);
    target.mAudioStatusExitButton = Utils.findRequiredViewAsType(source, R.id.previous_button_layout, "field 'mAudioStatusExitButton'", ConstraintLayout.class);
    target.mTextAddStickerColor = Utils.findRequiredViewAsType(source, R.id.sickerColor, "field 'mTextAddStickerColor'", TextView.class);
    target.mPlayAudio = Utils.findRequiredViewAsType(source, R.id.playAudio, "field 'mPlayAudio'", ImageView.class);
    target.mTextAddStickerStyle = Utils.findRequiredViewAsType(source, R.id.fontTypeface, "field 'mTextAddStickerStyle'", TextView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button_layout_textview, "field 'mNextButton'", TextView.class);
    target.mTextEditOption = Utils.findRequiredViewAsType(source, R.id.textEditOption, "field 'mTextEditOption'", RelativeLayout.class);
    target.mFontPaletteRV = Utils.findRequiredViewAsType(source, R.id.recyclervw_fontList, "field 'mFontPaletteRV'", RecyclerView.class);
    target.mColorPaletteRecyclerVw = Utils.findRequiredViewAsType(source, R.id.colors_recyclervw, "field 'mColorPaletteRecyclerVw'", RecyclerView.class);
    target.audioPrepProgressBar = Utils.findRequiredViewAsType(source, R.id.audio_pb, "field 'audioPrepProgressBar'", ProgressBar.class);
    // Both banner ad views are required lookups, so the layout must contain both ad containers for
    // binding to succeed.
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
    target.smaatoBannerView = Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local before nulling it lets the method clear the activity's fields
    // after the binding has released the activity.
    AnimatedAudioStatusCreateActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; any code that touches
    // these fields after unbind gets null.
    target.mFrameLayoutCardView = null;
    target.mFrameImageView = null;
    target.mStaticFrameImageView = null;
    target.mOpenStickerList = null;
    target.mImagePickerView = null;
    target.mBackgroundImage = null;
    target.mAudioPicker = null;
    target.mWatermarkImage = null;
    target.mAddtexthere = null;
    target.mDoneButton = null;
    target.mForegroundImage = null;
    target.mTempDefaultFrameBackground = null;
    target.mTextEditorDoneButton = null;
    target.mAudioStatusExitButton = null;
    target.mTextAddStickerColor = null;
    target.mPlayAudio = null;
    target.mTextAddStickerStyle = null;
    target.mNextButton = null;
    target.mTextEditOption = null;
    target.mFontPaletteRV = null;
    target.mColorPaletteRecyclerVw = null;
    target.audioPrepProgressBar = null;
    target.bannerAdView = null;
    target.smaatoBannerView = null;
  }
}
