/*
 * Assigns the six @BindView fields of VideoToolsSmallViewHolder from the item view, and nulls them
 * in unbind so the holder drops its view references.
 */
package xyz.dratenix.whatscut.tools.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class VideoToolsSmallViewHolder_ViewBinding implements Unbinder {
  private VideoToolsSmallViewHolder target;

  @UiThread
  public VideoToolsSmallViewHolder_ViewBinding(VideoToolsSmallViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so the layout must
    // contain all six views.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.video_tool_parent, "field 'parentLayout'", CoordinatorLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.video_tool_cardVw, "field 'imageView'", ImageView.class);
    target.tool_notification = Utils.findRequiredViewAsType(source, R.id.tool_notification, "field 'tool_notification'", ImageView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.cardVw, "field 'card_view'", CardView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'backgroundView'", ConstraintLayout.class);
    target.toolNameSmall = Utils.findRequiredViewAsType(source, R.id.tool_name_text_view_small, "field 'toolNameSmall'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoToolsSmallViewHolder target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so any later call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.imageView = null;
    target.tool_notification = null;
    target.card_view = null;
    target.backgroundView = null;
    target.toolNameSmall = null;
  }
}
