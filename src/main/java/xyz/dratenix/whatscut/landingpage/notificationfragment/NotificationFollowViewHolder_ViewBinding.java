/*
 * Wires NotificationFollowViewHolder's annotated fields to views in the row layout, and clears
 * them again later. The constructor looks up each field's view by id in the source view and
 * assigns it directly, which is why those fields are not private. unbind reverses this exactly
 * once.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class NotificationFollowViewHolder_ViewBinding implements Unbinder {
  private NotificationFollowViewHolder target;

  @UiThread
  public NotificationFollowViewHolder_ViewBinding(NotificationFollowViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.radioIcon = Utils.findRequiredViewAsType(source, R.id.layout_notification_parent_view_view_notoficationBadge_circle, "field 'radioIcon'", ImageView.class);
    target.moments = Utils.findRequiredViewAsType(source, R.id.notification_moments, "field 'moments'", TextView.class);
    target.profileImageVw = Utils.findRequiredViewAsType(source, R.id.layout_notification_circle_image_view_profile, "field 'profileImageVw'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.layout_notification_child_view_textview_semibold_profile_name_description, "field 'message'", TextView.class);
    target.moments_relativeLyt = Utils.findRequiredViewAsType(source, R.id.notification_item_date_relativelayout, "field 'moments_relativeLyt'", RelativeLayout.class);
    target.cardvw = Utils.findRequiredViewAsType(source, R.id.cardvw, "field 'cardvw'", CardView.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFollowViewHolder target = this.target;
    // Because target is cleared first, a second unbind fails with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.radioIcon = null;
    target.moments = null;
    target.profileImageVw = null;
    target.message = null;
    target.moments_relativeLyt = null;
    target.cardvw = null;
    target.followBtn = null;
  }
}
