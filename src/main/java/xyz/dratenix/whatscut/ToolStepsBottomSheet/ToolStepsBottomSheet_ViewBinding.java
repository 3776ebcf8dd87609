/*
 * Connects ToolStepsBottomSheet to its layout. It assigns the tool name text, the steps list, the
 * continue button and the checkbox to the fragment's fields, each checked against its expected
 * view class. unbind nulls all four, can run only once, and a second call throws
 * IllegalStateException.
 */
package xyz.dratenix.whatscut.ToolStepsBottomSheet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolStepsBottomSheet_ViewBinding implements Unbinder {
  private ToolStepsBottomSheet target;

  @UiThread
  public ToolStepsBottomSheet_ViewBinding(ToolStepsBottomSheet target, View source) {
    this.target = target;

    target.toolNameTextView = Utils.findRequiredViewAsType(source, R.id.tool_name_tv, "field 'toolNameTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tool_steps_rv, "field 'recyclerView'", RecyclerView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", TextView.class);
    // The checkbox must be bound here, since onDismiss reads it on every dismissal.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolStepsBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolNameTextView = null;
    target.recyclerView = null;
    target.continueButton = null;
    target.checkBox = null;
  }
}
