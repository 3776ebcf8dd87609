/*
 * Attaches a SuggestedUserListViewHolder to its item view. The inner RecyclerView, the heading and
 * the subheading are found by id, checked for type and stored in the holder. unbind sets them back
 * to null.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SuggestedUserListViewHolder_ViewBinding implements Unbinder {
  private SuggestedUserListViewHolder target;

  public SuggestedUserListViewHolder_ViewBinding(SuggestedUserListViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.suggested_user_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.userlist_heading, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.userlist_subheading, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestedUserListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.subTitle = null;
  }
}
