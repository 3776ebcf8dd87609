/*
 * Binds the bottom sheet's two clickable layouts from a given view and clears them again: the
 * constructor looks up each required view by id and casts it to ConstraintLayout, and unbind nulls
 * both fields, so unbind must follow construction and can succeed only once.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ParticipateChallengeBottomSheet_ViewBinding implements Unbinder {
    private ParticipateChallengeBottomSheet target;

    @UiThread
    public ParticipateChallengeBottomSheet_ViewBinding(ParticipateChallengeBottomSheet target, View source) {
        this.target = target;

        target.recordFromCameraButton = Utils.findRequiredViewAsType(source, R.id.record_from_camera, "field 'recordFromCameraButton'", ConstraintLayout.class);
        target.selectFromGallery = Utils.findRequiredViewAsType(source, R.id.select_from_gallery, "field 'selectFromGallery'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParticipateChallengeBottomSheet target = this.target;
        // A second unbind throws here, since the first one has already dropped the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recordFromCameraButton = null;
        target.selectFromGallery = null;
    }
}
