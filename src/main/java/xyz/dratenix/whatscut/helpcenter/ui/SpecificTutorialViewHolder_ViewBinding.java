/*
 * Assigns SpecificTutorialViewHolder's three annotated views from its item layout and later clears
 * them. The constructor fills the thumbnail, play button and description by id. unbind drops the
 * holder reference first, then nulls each field.
 */
package xyz.dratenix.whatscut.helpcenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SpecificTutorialViewHolder_ViewBinding implements Unbinder {
  private SpecificTutorialViewHolder target;

  @UiThread
  public SpecificTutorialViewHolder_ViewBinding(SpecificTutorialViewHolder target, View source) {
    this.target = target;

    target.thumbnailIV = Utils.findRequiredViewAsType(source, R.id.specific_tutorial_thumbnail, "field 'thumbnailIV'", ImageView.class);
    target.playButtonIV = Utils.findRequiredViewAsType(source, R.id.play_specific_tutorial_btn, "field 'playButtonIV'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.specific_tutorial_description, "field 'descriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificTutorialViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailIV = null;
    target.playButtonIV = null;
    target.descriptionTv = null;
  }
}
