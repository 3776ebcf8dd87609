/*
 * Connects a BlockUsersViewHolder to its row views. The constructor looks up each required view by
 * id in the source view and stores it in the holder's field, and unbind nulls those fields and the
 * target. The two calls pair once; a second unbind throws.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;

import xyz.dratenix.whatscut.R;

public class BlockUsersViewHolder_ViewBinding implements Unbinder {
  private BlockUsersViewHolder target;

  @UiThread
  public BlockUsersViewHolder_ViewBinding(BlockUsersViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or the view found has another type.
    target.mUserImageview = Utils.findRequiredViewAsType(source, R.id.blocked_user_profile_user_image_view, "field 'mUserImageview'", ImageView.class);
    target.mUserFullNameTextView = Utils.findRequiredViewAsType(source, R.id.blocked_user_profile_user_full_name_text_view, "field 'mUserFullNameTextView'", TextView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.blocked_user_profile_user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mFollowChip = Utils.findRequiredViewAsType(source, R.id.blocked_user_profile_user_following_chip_view, "field 'mFollowChip'", Chip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockUsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImageview = null;
    target.mUserFullNameTextView = null;
    target.mUserNameTextView = null;
    target.mFollowChip = null;
  }
}
