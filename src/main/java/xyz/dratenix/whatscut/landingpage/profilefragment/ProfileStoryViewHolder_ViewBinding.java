/*
 * Connects ProfileStoryViewHolder's image field to its view in the item layout and clears that
 * field again on unbind.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.widgets.ThumbImageView;

public class ProfileStoryViewHolder_ViewBinding implements Unbinder {
  private ProfileStoryViewHolder target;

  @UiThread
  public ProfileStoryViewHolder_ViewBinding(ProfileStoryViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a ThumbImageView.
    target.PostItemImageVw = Utils.findRequiredViewAsType(source, R.id.post_recyclervw_item_image, "field 'PostItemImageVw'", ThumbImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileStoryViewHolder target = this.target;
    // A second unbind throws because target is nulled on the first call; nulling the field drops
    // the holder's reference to the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PostItemImageVw = null;
  }
}
