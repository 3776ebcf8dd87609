/*
 * Binds NoUserBottomSheetFragment's single goBackButton field to its view by id and sets it back
 * to null on unbind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class NoUserBottomSheetFragment_ViewBinding implements Unbinder {
  private NoUserBottomSheetFragment target;

  public NoUserBottomSheetFragment_ViewBinding(NoUserBottomSheetFragment target, View source) {
    this.target = target;

    // The view is cast to TextView, and if the id is missing, binding fails here with the quoted
    // field name in the error.
    target.goBackButton = Utils.findRequiredViewAsType(source, R.id.go_back_button, "field 'goBackButton'", TextView.class);
  }

  @Override
  public void unbind() {
    NoUserBottomSheetFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBackButton = null;
  }
}
