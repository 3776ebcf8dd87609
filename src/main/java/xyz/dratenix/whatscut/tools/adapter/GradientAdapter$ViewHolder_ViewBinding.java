/*
 * Binds and releases the single image view field of GradientAdapter.ViewHolder for ButterKnife.
 * The constructor fills the field and unbind clears it, and unbind may run only once.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class GradientAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradientAdapter.ViewHolder target;

  @UiThread
  public GradientAdapter$ViewHolder_ViewBinding(GradientAdapter.ViewHolder target, View source) {
    this.target = target;

    // This throws if the layout has no gradient_view or if that view is not an ImageView, so the
    // layout and the field must agree.
    target.view = Utils.findRequiredViewAsType(source, R.id.gradient_view, "field 'view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradientAdapter.ViewHolder target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
