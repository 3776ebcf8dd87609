/*
 * Assigns the six @BindView fields of VideoToolsViewHolder from the item view and clears them
 * again in unbind.
 */
package xyz.dratenix.whatscut.tools.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class VideoToolsViewHolder_ViewBinding implements Unbinder {
  private VideoToolsViewHolder target;

  @UiThread
  public VideoToolsViewHolder_ViewBinding(VideoToolsViewHolder target, View source) {
    this.target = target;

    // Every lookup throws on a missing or mistyped view. This runs inside ButterKnife.bind, which
    // is why the holder can read card_view right after that call.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.video_tool_parent, "field 'parentLayout'", CoordinatorLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.video_tool_cardVw, "field 'imageView'", ImageView.class);
    target.tool_notification = Utils.findRequiredViewAsType(source, R.id.tool_notification, "field 'tool_notification'", ImageView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.cardVw, "field 'card_view'", CardView.class);
    target.toolNameBig = Utils.findRequiredViewAsType(source, R.id.tool_name_text_view_big, "field 'toolNameBig'", TextView.class);
    target.toolNameSmall = Utils.findRequiredViewAsType(source, R.id.tool_name_text_view_small, "field 'toolNameSmall'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoToolsViewHolder target = this.target;
    // A second unbind throws; target is nulled first, so later calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.imageView = null;
    target.tool_notification = null;
    target.card_view = null;
    target.toolNameBig = null;
    target.toolNameSmall = null;
  }
}
