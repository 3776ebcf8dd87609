/*
 * ButterKnife binding that fills the three @BindView fields of FrameListActivity by id from the
 * given root, or from the decor view when no root is passed, and sets them to null on unbind.
 * findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FrameListActivity_ViewBinding implements Unbinder {
  private FrameListActivity target;

  @UiThread
  public FrameListActivity_ViewBinding(FrameListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrameListActivity_ViewBinding(FrameListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frame_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.closeImageview = Utils.findRequiredViewAsType(source, R.id.frame_list_close_imageview, "field 'closeImageview'", ImageView.class);
    target.closeTextview = Utils.findRequiredViewAsType(source, R.id.frame_list_close_textview, "field 'closeTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.closeImageview = null;
    target.closeTextview = null;
  }
}
