/*
 * Connects GeneralTutorialViewHolder's annotated fields to views in its item layout and clears
 * them again. The constructor looks up each id in the source view and assigns it; unbind nulls the
 * fields and can succeed only once.
 */
package xyz.dratenix.whatscut.helpcenter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class GeneralTutorialViewHolder_ViewBinding implements Unbinder {
  private GeneralTutorialViewHolder target;

  @UiThread
  public GeneralTutorialViewHolder_ViewBinding(GeneralTutorialViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.generalTutorialTitleTv = Utils.findRequiredViewAsType(source, R.id.general_tutorial_title_tv, "field 'generalTutorialTitleTv'", TextView.class);
    target.generalTutorialRecyclerView = Utils.findRequiredViewAsType(source, R.id.general_tutorial_list_recycler_view, "field 'generalTutorialRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralTutorialViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalTutorialTitleTv = null;
    target.generalTutorialRecyclerView = null;
  }
}
