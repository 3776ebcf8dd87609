/*
 * Looks up the four views of ExplorePopularUsersViewHolder by id, stores them in its fields, and
 * clears the same fields on unbind. The holder's field names and types must match the ones
 * assigned here.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ExplorePopularUsersViewHolder_ViewBinding implements Unbinder {
  private ExplorePopularUsersViewHolder target;

  @UiThread
  public ExplorePopularUsersViewHolder_ViewBinding(ExplorePopularUsersViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the item layout or the view has a
    // different type. The quoted string names the field in that error.
    target.profileImageview = Utils.findRequiredViewAsType(source, R.id.explore_popular_user_item_thumbnail, "field 'profileImageview'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.profile_item_root, "field 'rootLayout'", ConstraintLayout.class);
    target.viewButton = Utils.findRequiredViewAsType(source, R.id.popular_user_view_button, "field 'viewButton'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.popular_username, "field 'username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplorePopularUsersViewHolder target = this.target;
    // Checking target makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are set to null, so the holder no longer references views from the released
    // layout.
    target.profileImageview = null;
    target.rootLayout = null;
    target.viewButton = null;
    target.username = null;
  }
}
