/*
 * Attaches a SuggestedUserItemViewHolder to its item view. It looks up the image, the username
 * text, the follow button and the profile group by id and stores them in the holder. unbind clears
 * them again and throws IllegalStateException if called a second time.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.FollowTextView;

public class SuggestedUserItemViewHolder_ViewBinding implements Unbinder {
  private SuggestedUserItemViewHolder target;

  public SuggestedUserItemViewHolder_ViewBinding(SuggestedUserItemViewHolder target, View source) {
    this.target = target;

    target.userImageView = Utils.findRequiredViewAsType(source, R.id.suggested_user_imageview, "field 'userImageView'", ImageView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.suggested_username, "field 'usernameTextView'", TextView.class);
    // The follow button must be a FollowTextView. A plain view under this id fails the type check,
    // and the message names the field.
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.suggested_user_follow_button, "field 'followBtn'", FollowTextView.class);
    target.profileGroup = Utils.findRequiredViewAsType(source, R.id.suggested_user_profile_group, "field 'profileGroup'", Group.class);
  }

  @Override
  public void unbind() {
    SuggestedUserItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.usernameTextView = null;
    target.followBtn = null;
    target.profileGroup = null;
  }
}
