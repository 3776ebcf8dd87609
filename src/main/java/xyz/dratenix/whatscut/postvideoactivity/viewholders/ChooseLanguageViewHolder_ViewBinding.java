/*
 * Binds ChooseLanguageViewHolder's languageName field to the row's TextView with id
 * language_name_textview, and fails at construction if that view is missing or of another type.
 * unbind clears the field and the stored target.
 */
package xyz.dratenix.whatscut.postvideoactivity.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChooseLanguageViewHolder_ViewBinding implements Unbinder {
  private ChooseLanguageViewHolder target;

  public ChooseLanguageViewHolder_ViewBinding(ChooseLanguageViewHolder target, View source) {
    this.target = target;

    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name_textview, "field 'languageName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseLanguageViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageName = null;
  }
}
