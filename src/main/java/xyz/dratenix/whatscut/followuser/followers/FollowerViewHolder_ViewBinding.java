/*
 * Binds FollowerViewHolder's avatar, two name views and follow toggle to the row layout's views by
 * id, and nulls them on unbind.
 */
package xyz.dratenix.whatscut.followuser.followers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowerViewHolder_ViewBinding implements Unbinder {
  private FollowerViewHolder target;

  /**
   * The source is the row's item view, so lookups only search inside that row.
   */
  public FollowerViewHolder_ViewBinding(FollowerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row layout or the view is
    // of another type.
    target.mUserImageview = Utils.findRequiredViewAsType(source, R.id.follower_profile_user_image_view, "field 'mUserImageview'", ImageView.class);
    target.mUserFullNameTextView = Utils.findRequiredViewAsType(source, R.id.follower_profile_user_full_name_text_view, "field 'mUserFullNameTextView'", TextView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.follower_profile_user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.follower_profile_user_following_text_view, "field 'mFollowBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowerViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImageview = null;
    target.mUserFullNameTextView = null;
    target.mUserNameTextView = null;
    target.mFollowBtn = null;
  }
}
