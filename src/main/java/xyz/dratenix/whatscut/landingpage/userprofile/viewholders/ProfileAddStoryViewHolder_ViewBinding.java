/*
 * Links ProfileAddStoryViewHolder's relativeLayout to its root view by id and releases it on
 * unbind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ProfileAddStoryViewHolder_ViewBinding implements Unbinder {
  private ProfileAddStoryViewHolder target;

  @UiThread
  public ProfileAddStoryViewHolder_ViewBinding(ProfileAddStoryViewHolder target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not a RelativeLayout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.add_story_item_root, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAddStoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the guard above.
    this.target = null;

    target.relativeLayout = null;
  }
}
