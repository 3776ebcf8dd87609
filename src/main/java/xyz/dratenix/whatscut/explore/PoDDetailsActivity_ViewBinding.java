/*
 * Binds the three view fields of PoDDetailsActivity to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so it has to run
 * after the activity's content view is set. Each instance can be unbound once; a second unbind
 * throws.
 */
package xyz.dratenix.whatscut.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.IndicatorHorizontalRecyclerView;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;

public class PoDDetailsActivity_ViewBinding implements Unbinder {
  private PoDDetailsActivity target;

  public PoDDetailsActivity_ViewBinding(PoDDetailsActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public PoDDetailsActivity_ViewBinding(PoDDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.explore_pod_details_horizontal_recyclerview, "field 'topRecyclerView'", IndicatorHorizontalRecyclerView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.explore_pod_details_recyclerview, "field 'bottomRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.explore_pod_details_toolbar, "field 'toolbar'", SimpleToolbar.class);
  }

  @Override
  public void unbind() {
    PoDDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecyclerView = null;
    target.bottomRecyclerView = null;
    target.toolbar = null;
  }
}
