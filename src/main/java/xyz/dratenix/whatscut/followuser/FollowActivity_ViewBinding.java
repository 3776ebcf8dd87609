/*
 * Binds FollowActivity's toolbar title and close button to their layout views by id, and clears
 * them again on unbind.
 */
package xyz.dratenix.whatscut.followuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  public FollowActivity_ViewBinding(FollowActivity target) {
    // With only the activity given, its window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when the id is missing or the view has
    // another type.
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.follow_toolbar_text, "field 'mToolbarText'", TextView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.activity_settings_image_view_close, "field 'mCloseBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarText = null;
    target.mCloseBtn = null;
  }
}
