/*
 * Connects the three views of a GeneralTutorialAdapter.TutorialViewHolder to its fields, and later
 * disconnects them. The constructor finds each view by id under the given source view and casts it
 * to the field's type. It fails if a view is missing or has the wrong type. unbind nulls the same
 * fields and may run only once per binding.
 */
package xyz.dratenix.whatscut.helpcenter.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class GeneralTutorialAdapter$TutorialViewHolder_ViewBinding implements Unbinder {
  private GeneralTutorialAdapter.TutorialViewHolder target;

  public GeneralTutorialAdapter$TutorialViewHolder_ViewBinding(
      GeneralTutorialAdapter.TutorialViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field's name for its error message, so a layout without one of these
    // ids reports the field it could not fill.
    target.thumbnailIV = Utils.findRequiredViewAsType(source, R.id.tutorial_thumbnail, "field 'thumbnailIV'", ImageView.class);
    target.playButtonIV = Utils.findRequiredViewAsType(source, R.id.tutorial_play_button, "field 'playButtonIV'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tutorial_description, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralTutorialAdapter.TutorialViewHolder target = this.target;
    // The first unbind sets target to null, so a second call stops here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailIV = null;
    target.playButtonIV = null;
    target.descriptionTv = null;
  }
}
