/*
 * Attaches a ToolsViewHolder to its item view. The parent layout, icon, notification image and
 * name are found by id, checked for type and stored in the holder. unbind clears them again.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolsViewHolder_ViewBinding implements Unbinder {
  private ToolsViewHolder target;

  public ToolsViewHolder_ViewBinding(ToolsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the item view or the view
    // found there is of another type.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.tools_item_parent, "field 'parentLayout'", ConstraintLayout.class);
    target.toolIcon = Utils.findRequiredViewAsType(source, R.id.tools_item_icon, "field 'toolIcon'", ImageView.class);
    target.tool_notification = Utils.findRequiredViewAsType(source, R.id.tool_notification, "field 'tool_notification'", ImageView.class);
    target.toolName = Utils.findRequiredViewAsType(source, R.id.tools_item_name, "field 'toolName'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolsViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.toolIcon = null;
    target.tool_notification = null;
    target.toolName = null;
  }
}
