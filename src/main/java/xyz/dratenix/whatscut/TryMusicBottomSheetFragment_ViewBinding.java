/*
 * Fills the fragment's six annotated view fields from the inflated sheet layout, and sets them
 * back to null on unbind.
 */
package xyz.dratenix.whatscut;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TryMusicBottomSheetFragment_ViewBinding implements Unbinder {
    private TryMusicBottomSheetFragment target;

    /**
     * Every lookup is required. A missing id or a wrong view type in
     * fragment_try_music_bottom_sheet fails during bind, before any click listener is attached.
     */
    public TryMusicBottomSheetFragment_ViewBinding(TryMusicBottomSheetFragment target, View source) {
        this.target = target;

        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.negative_text, "field 'cancelButton'", TextView.class);
        target.proCamera = Utils.findRequiredViewAsType(source, R.id.pro_camera_cv, "field 'proCamera'", CardView.class);
        target.videoEditor = Utils.findRequiredViewAsType(source, R.id.video_editor_cv, "field 'videoEditor'", CardView.class);
        target.audioStatus = Utils.findRequiredViewAsType(source, R.id.audio_status_cv, "field 'audioStatus'", CardView.class);
        target.animatedAudioStatus = Utils.findRequiredViewAsType(source, R.id.animated_cv, "field 'animatedAudioStatus'", CardView.class);
        target.audioVisualizer = Utils.findRequiredViewAsType(source, R.id.visualizer_cv, "field 'audioVisualizer'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TryMusicBottomSheetFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelButton = null;
        target.proCamera = null;
        target.videoEditor = null;
        target.audioStatus = null;
        target.animatedAudioStatus = null;
        target.audioVisualizer = null;
    }
}
