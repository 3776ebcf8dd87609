/*
 * Assigns the four row view fields of a FollowingViewHolder from its item view and clears them on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the ID is missing or the view
 * is not the named type, and its message names the field. unbind sets its target to null before
 * clearing the fields, so a second call throws IllegalStateException and does not touch the holder
 * again.
 */
package xyz.dratenix.whatscut.followuser.followings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowingViewHolder_ViewBinding implements Unbinder {
  private FollowingViewHolder target;

  @UiThread
  public FollowingViewHolder_ViewBinding(FollowingViewHolder target, View source) {
    this.target = target;

    target.mUserImageview = Utils.findRequiredViewAsType(source, R.id.following_profile_user_image_view, "field 'mUserImageview'", ImageView.class);
    target.mUserFullNameTextView = Utils.findRequiredViewAsType(source, R.id.following_profile_user_full_name_text_view, "field 'mUserFullNameTextView'", TextView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.following_profile_user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    // The follow button is looked up as a TextView, matching the declared type of mFollowBtn.
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.following_profile_user_following_text_view, "field 'mFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImageview = null;
    target.mUserFullNameTextView = null;
    target.mUserNameTextView = null;
    target.mFollowBtn = null;
  }
}
