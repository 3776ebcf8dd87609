/*
 * Points AudioStoryViewHolder's mRecyclerView at the view with the matching id, and clears that
 * link again on unbind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class AudioStoryViewHolder_ViewBinding implements Unbinder {
  private AudioStoryViewHolder target;

  @UiThread
  public AudioStoryViewHolder_ViewBinding(AudioStoryViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_user_audio_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioStoryViewHolder target = this.target;
    // unbind may run only once, because target is nulled below and a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
