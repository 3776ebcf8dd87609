/*
 * Connects a VisualizerListFragment to the views of its inflated layout, then lets go of them. The
 * constructor looks up six views by resource id under the given root view and writes each one into
 * a field of the fragment. unbind clears those fields and the stored target, and it can succeed
 * only once for each binding.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class VisualizerListFragment_ViewBinding implements Unbinder {
  private VisualizerListFragment target;

  @UiThread
  public VisualizerListFragment_ViewBinding(VisualizerListFragment target, View source) {
    this.target = target;

    target.visualizerVecyclerView = Utils.findRequiredViewAsType(source, R.id.visualizer_recyclerview, "field 'visualizerVecyclerView'", RecyclerView.class);
    target.colorRecyclerview = Utils.findRequiredViewAsType(source, R.id.visualizer_color_recyclerview, "field 'colorRecyclerview'", RecyclerView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.visualizer_layout_done_imageview, "field 'doneButton'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.visualizer_layout_close_imageview, "field 'closeButton'", ImageView.class);
    target.visualizerButton = Utils.findRequiredViewAsType(source, R.id.visualizer_style, "field 'visualizerButton'", TextView.class);
    target.colorButton = Utils.findRequiredViewAsType(source, R.id.visualizer_color, "field 'colorButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualizerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind call fails the check above and
    // throws instead of running again.
    this.target = null;

    target.visualizerVecyclerView = null;
    target.colorRecyclerview = null;
    target.doneButton = null;
    target.closeButton = null;
    target.visualizerButton = null;
    target.colorButton = null;
  }
}
