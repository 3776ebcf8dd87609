/*
 * The constructor looks up the required RecyclerView in the source view and stores it in the
 * fragment's field. unbind clears that field and the target, so the fragment keeps no view after
 * unbinding.
 */
package xyz.dratenix.whatscut.tools.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

/**
 * Binds the gradient sheet's list from its layout. Each instance may be unbound only once.
 */
public class GradientListFragment_ViewBinding implements Unbinder {
  private GradientListFragment target;

  public GradientListFragment_ViewBinding(GradientListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a RecyclerView; the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gradient_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GradientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
