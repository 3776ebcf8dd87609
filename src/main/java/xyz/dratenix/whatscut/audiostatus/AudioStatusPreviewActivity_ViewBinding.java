/*
 * Copies the four views annotated with @BindView in AudioStatusPreviewActivity into its fields,
 * looking each up by the same ID. unbind clears those fields and may be called only once.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvBold;

public class AudioStatusPreviewActivity_ViewBinding implements Unbinder {
    private AudioStatusPreviewActivity target;

    @UiThread
    public AudioStatusPreviewActivity_ViewBinding(AudioStatusPreviewActivity target) {
        // Uses the window's decor view as the root in which the IDs are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioStatusPreviewActivity_ViewBinding(AudioStatusPreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the ID is absent or the view has another type. The
        // quoted field name is used in that error.
        target.mPreviewImageView = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_preview_imageview, "field 'mPreviewImageView'", ImageView.class);
        target.mCancelPreviewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_cancel_preview_relativeLayout, "field 'mCancelPreviewRelativeLayout'", RelativeLayout.class);
        target.mCurrentTvBold = Utils.findRequiredViewAsType(source, R.id.activity_audio_status_preview, "field 'mCurrentTvBold'", tvBold.class);
        target.mPlayPauseImageview = Utils.findRequiredViewAsType(source, R.id.audio_preview_play_pause_image_view, "field 'mPlayPauseImageview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioStatusPreviewActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewImageView = null;
        target.mCancelPreviewRelativeLayout = null;
        target.mCurrentTvBold = null;
        target.mPlayPauseImageview = null;
    }
}
