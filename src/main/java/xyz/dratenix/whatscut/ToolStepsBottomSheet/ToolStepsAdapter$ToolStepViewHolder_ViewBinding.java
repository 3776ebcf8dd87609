/*
 * Connects ToolStepsAdapter.ToolStepViewHolder to its row layout. It assigns the step text view
 * and the step number view to the holder's package-private fields, which is possible because both
 * classes share a package. unbind nulls both fields and can be called only once.
 */
package xyz.dratenix.whatscut.ToolStepsBottomSheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolStepsAdapter$ToolStepViewHolder_ViewBinding implements Unbinder {
  private ToolStepsAdapter.ToolStepViewHolder target;

  @UiThread
  public ToolStepsAdapter$ToolStepViewHolder_ViewBinding(ToolStepsAdapter.ToolStepViewHolder target,
      View source) {
    this.target = target;

    target.stepInfoText = Utils.findRequiredViewAsType(source, R.id.step_info_text, "field 'stepInfoText'", TextView.class);
    // This stepCount is a TextView on the holder, not the String field of the same name in
    // ToolStep.
    target.stepCount = Utils.findRequiredViewAsType(source, R.id.step_count_text, "field 'stepCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolStepsAdapter.ToolStepViewHolder target = this.target;
    // Unbinding twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepInfoText = null;
    target.stepCount = null;
  }
}
