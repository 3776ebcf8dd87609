/*
 * Connects NotificationViewHolder's annotated fields to the views of the row layout: the
 * constructor looks each id up in the source view and assigns it to the target, and unbind sets
 * the fields back to null. Each lookup fails with an exception naming the field when the id is
 * absent or the view has a different type.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private NotificationViewHolder target;

    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        this.target = target;

        // These seven assignments mirror the @BindView annotations one for one; a new bound field
        // needs a matching line here and in unbind.
        target.radioIcon = Utils.findRequiredViewAsType(source, R.id.layout_notification_parent_view_view_notoficationBadge_circle, "field 'radioIcon'", ImageView.class);
        target.moments = Utils.findRequiredViewAsType(source, R.id.notification_moments, "field 'moments'", TextView.class);
        target.profileImageVw = Utils.findRequiredViewAsType(source, R.id.layout_notification_circle_image_view_profile, "field 'profileImageVw'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.layout_notification_child_view_textview_semibold_profile_name_description, "field 'message'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.story_thumbnail, "field 'thumbnail'", ImageView.class);
        target.moments_relativeLyt = Utils.findRequiredViewAsType(source, R.id.notification_item_date_relativelayout, "field 'moments_relativeLyt'", RelativeLayout.class);
        target.cardvw = Utils.findRequiredViewAsType(source, R.id.cardvw, "field 'cardvw'", CardView.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared before the fields, so a second unbind finds null and
        // throws instead of clearing twice.
        NotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioIcon = null;
        target.moments = null;
        target.profileImageVw = null;
        target.message = null;
        target.thumbnail = null;
        target.moments_relativeLyt = null;
        target.cardvw = null;
    }
}
