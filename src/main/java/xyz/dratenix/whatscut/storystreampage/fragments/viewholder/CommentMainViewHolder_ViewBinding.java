/*
 * ButterKnife binder for CommentMainViewHolder. The constructor looks up every @BindView id in the
 * row view and assigns each view to the holder's field, and unbind clears them again.
 * Utils.findRequiredViewAsType fails with an exception naming the field when an id is missing or
 * the view has the wrong type. A layout mismatch therefore shows up when the row is created rather
 * than later, on first use.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommentMainViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, so a second unbind can be detected.
   */
  private CommentMainViewHolder target;

  public CommentMainViewHolder_ViewBinding(CommentMainViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.comment_main_item_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.comment_main_item_profile_name, "field 'userNameTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.comment_main_item_profile_image, "field 'userImageView'", ImageView.class);
    target.userSelectedTickImageView = Utils.findRequiredViewAsType(source, R.id.comment_main_item_selected_item_tick, "field 'userSelectedTickImageView'", ImageView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_main_item_comment_textview, "field 'commentTextView'", TextView.class);
    target.commentLikeButton = Utils.findRequiredViewAsType(source, R.id.comment_main_item_like_icon, "field 'commentLikeButton'", ImageView.class);
    target.commentDaysAgoTv = Utils.findRequiredViewAsType(source, R.id.comment_main_item_days_ago, "field 'commentDaysAgoTv'", TextView.class);
    target.commentLikesCountTv = Utils.findRequiredViewAsType(source, R.id.comment_main_item_likes_count, "field 'commentLikesCountTv'", TextView.class);
    target.commentReplyButton = Utils.findRequiredViewAsType(source, R.id.comment_main_item_reply_button, "field 'commentReplyButton'", TextView.class);
    target.commentDeleteButton = Utils.findRequiredViewAsType(source, R.id.comment_main_item_delete_button, "field 'commentDeleteButton'", TextView.class);
    target.replyRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_main_item_reply_recyclerview, "field 'replyRecyclerView'", RecyclerView.class);
    target.commentReplyViewMoreTv = Utils.findRequiredViewAsType(source, R.id.comment_main_item_view_more_button, "field 'commentReplyViewMoreTv'", TextView.class);
    // Uses findRequiredView without a type check because this field is declared as a plain View.
    target.commentReplyViewMoreDash = Utils.findRequiredView(source, R.id.comment_main_item_viewMore_dash, "field 'commentReplyViewMoreDash'");
    target.profileGroup = Utils.findRequiredViewAsType(source, R.id.comment_main_profile_group, "field 'profileGroup'", Group.class);
  }

  /**
   * Nulls every view field so the holder no longer keeps references to the row's views.
   */
  @Override
  public void unbind() {
    CommentMainViewHolder target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.userNameTextView = null;
    target.userImageView = null;
    target.userSelectedTickImageView = null;
    target.commentTextView = null;
    target.commentLikeButton = null;
    target.commentDaysAgoTv = null;
    target.commentLikesCountTv = null;
    target.commentReplyButton = null;
    target.commentDeleteButton = null;
    target.replyRecyclerView = null;
    target.commentReplyViewMoreTv = null;
    target.commentReplyViewMoreDash = null;
    target.profileGroup = null;
  }
}
