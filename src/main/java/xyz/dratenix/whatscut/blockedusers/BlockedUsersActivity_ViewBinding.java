/*
 * Connects a BlockedUsersActivity to its close icon and list. The one-argument constructor
 * searches the window's decor view, the two-argument one looks up each required view by id and
 * stores it in the activity, and unbind clears those fields once, throwing on a second call.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class BlockedUsersActivity_ViewBinding implements Unbinder {
  private BlockedUsersActivity target;

  @UiThread
  public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target) {
    // The decor view is the window's root, so the search covers the content set by setContentView,
    // which must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target, View source) {
    this.target = target;

    target.mCloseImageview = Utils.findRequiredViewAsType(source, R.id.activity_blocked_users_image_view_close, "field 'mCloseImageview'", ImageView.class);
    target.mBlockedUserListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_blocked_users_list_recycler_view, "field 'mBlockedUserListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseImageview = null;
    target.mBlockedUserListRecyclerView = null;
  }
}
