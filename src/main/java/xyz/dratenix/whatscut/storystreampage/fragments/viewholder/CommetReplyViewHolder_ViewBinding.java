/*
 * Connects the views of a comment-reply item layout to the @BindView fields of
 * CommetReplyViewHolder and releases them again in unbind. The constructor assigns all eleven
 * fields from the source view by resource id. unbind clears the same eleven and can only succeed
 * once per binding.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommetReplyViewHolder_ViewBinding implements Unbinder {
  private CommetReplyViewHolder target;

  public CommetReplyViewHolder_ViewBinding(CommetReplyViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_profile_name, "field 'usernameTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_profile_image, "field 'userImageView'", ImageView.class);
    target.userSelectedTick = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_selected_item_tick, "field 'userSelectedTick'", ImageView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_comment_textview, "field 'replyTextView'", TextView.class);
    target.replyLikeButton = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_like_icon, "field 'replyLikeButton'", ImageView.class);
    target.replydaysAgoTv = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_days_ago, "field 'replydaysAgoTv'", TextView.class);
    target.replyLikesCountTv = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_likes_count, "field 'replyLikesCountTv'", TextView.class);
    target.replyDeleteButton = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_delete_button, "field 'replyDeleteButton'", TextView.class);
    target.replyButton = Utils.findRequiredViewAsType(source, R.id.comment_reply_item_reply_button, "field 'replyButton'", TextView.class);
    target.profileGroup = Utils.findRequiredViewAsType(source, R.id.reply_profile_group, "field 'profileGroup'", Group.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a repeated unbind throws at
    // the check above instead of clearing the fields again.
    CommetReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.usernameTextView = null;
    target.userImageView = null;
    target.userSelectedTick = null;
    target.replyTextView = null;
    target.replyLikeButton = null;
    target.replydaysAgoTv = null;
    target.replyLikesCountTv = null;
    target.replyDeleteButton = null;
    target.replyButton = null;
    target.profileGroup = null;
  }
}
