/*
 * Finds FrameNameViewHolder's text view by id on construction and releases it on unbind. It throws
 * if the view is absent or is not a TextView.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FrameNameViewHolder_ViewBinding implements Unbinder {
  private FrameNameViewHolder target;

  public FrameNameViewHolder_ViewBinding(FrameNameViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.frame_name_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FrameNameViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
