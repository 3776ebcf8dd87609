/*
 * Binds the views of AudioStatusCreateActivity's layout to its fields. The constructor looks up
 * each id under a source view and casts the view to the field's type, and unbind clears them all.
 * Binding must happen after the layout is set, because a missing id or wrong type makes
 * findRequiredViewAsType throw, with the quoted field name in the message. unbind can run only
 * once per binding.
 */
package xyz.dratenix.whatscut.audiostatus;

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

public class AudioStatusCreateActivity_ViewBinding implements Unbinder {
  private AudioStatusCreateActivity target;

  public AudioStatusCreateActivity_ViewBinding(AudioStatusCreateActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AudioStatusCreateActivity_ViewBinding(AudioStatusCreateActivity target, View source) {
    this.target = target;

    // Each lookup names the id and, in the quoted text, the field it fills. Field and id names
    // differ in places, e.g. mOpenStickerList comes from the goback image view, so rename both
    // sides together.
    target.mFrameLayoutCardView = Utils.findRequiredViewAsType(source, R.id.mFrameLayoutCardView, "field 'mFrameLayoutCardView'", RelativeLayout.class);
    target.mFrameImageView = Utils.findRequiredViewAsType(source, R.id.mFrameImageview, "field 'mFrameImageView'", ImageView.class);
    target.mOpenStickerList = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_create_goback_imageview, "field 'mOpenStickerList'", ImageView.class);
    target.mImagePickerView = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_create_gallery_imageview, "field 'mImagePickerView'", ImageView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.edit_activity_user_imageview, "field 'mBackgroundImage'", ImageView.class);
    target.mAudioPicker = Utils.findRequiredViewAsType(source, R.id.openAudioPickerActivity, "field 'mAudioPicker'", ImageView.class);
    target.mWatermarkImage = Utils.findRequiredViewAsType(source, R.id.watermark_imagevw, "field 'mWatermarkImage'", ImageView.class);
    target.mAddtexthere = Utils.findRequiredViewAsType(source, R.id.addText, "field 'mAddtexthere'", ImageView.class);
    // mDoneButton and mAudioStatusExitButton are bound to ConstraintLayout containers, not
    // buttons, while mNextButton takes the TextView id of the next layout.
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
    // The two banner ad views come from the MoPub and Smaato SDKs, so their classes must be on the
    // classpath for this binding to load.
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
    target.smaatoBannerView = Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    AudioStatusCreateActivity target = this.target;
    // Guards against a second unbind. The target reference is cleared before the fields, so the
    // binding no longer holds the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected along with the activity; this list must
    // match the constructor's so that no bound view stays referenced.
    target.mFrameLayoutCardView = null;
    target.mFrameImageView = null;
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
