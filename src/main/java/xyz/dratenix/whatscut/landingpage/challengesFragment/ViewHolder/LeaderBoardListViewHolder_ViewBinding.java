/*
 * Connects a LeaderBoardListViewHolder to the views of its row. The constructor looks up four
 * views by id in the source view and stores them in the holder's fields, and unbind clears them
 * again. The holder reference is kept only so that unbind can reach it, and the first unbind nulls
 * it.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class LeaderBoardListViewHolder_ViewBinding implements Unbinder {
  private LeaderBoardListViewHolder target;

  @UiThread
  public LeaderBoardListViewHolder_ViewBinding(LeaderBoardListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and cast to the given type, and the quoted field name labels the
    // error if the id is missing.
    target.userThumb = Utils.findRequiredViewAsType(source, R.id.user_thumb_iv, "field 'userThumb'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userName'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'points'", TextView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardListViewHolder target = this.target;
    // A second unbind finds the target already nulled and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userThumb = null;
    target.userName = null;
    target.points = null;
    target.userNameLayout = null;
  }
}
