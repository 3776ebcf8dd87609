/*
 * Links ProfileAudioStoryViewHolder's audioThumbnail to the ImageView with the thumbnail id and
 * removes that link on unbind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ProfileAudioStoryViewHolder_ViewBinding implements Unbinder {
  private ProfileAudioStoryViewHolder target;

  @UiThread
  public ProfileAudioStoryViewHolder_ViewBinding(ProfileAudioStoryViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming audioThumbnail if the view is missing or is not an ImageView.
    target.audioThumbnail = Utils.findRequiredViewAsType(source, R.id.audio_stories_item_thumbnail, "field 'audioThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAudioStoryViewHolder target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioThumbnail = null;
  }
}
