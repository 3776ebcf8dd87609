/*
 * Fills HelpCenterActivity's RecyclerView and back TextView fields by id, and nulls them again in
 * unbind. The one-argument constructor searches the whole window. The two-argument form searches
 * under the given view. A missing view or a wrong type fails when the binding is built.
 */
package xyz.dratenix.whatscut.helpcenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // The decor view is the window's root, so any id in the activity's content can be found. This
    // requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.parentRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_center_parent_recycler_view, "field 'parentRecyclerView'", RecyclerView.class);
    target.buttonBackTv = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'buttonBackTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentRecyclerView = null;
    target.buttonBackTv = null;
  }
}
