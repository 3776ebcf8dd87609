/*
 * Points ProfileAddAudioStoryViewHolder's constraintLayout at the required root view by id; unbind
 * drops both the holder reference and the field.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ProfileAddAudioStoryViewHolder_ViewBinding implements Unbinder {
  private ProfileAddAudioStoryViewHolder target;

  @UiThread
  public ProfileAddAudioStoryViewHolder_ViewBinding(ProfileAddAudioStoryViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one that is not a ConstraintLayout, throws here with the field named.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.profile_add_audio_item_root, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAddAudioStoryViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
  }
}
