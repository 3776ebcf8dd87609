/*
 * Connects each field of a comment-reply row holder to the view with the matching id inside the
 * row view, and clears those same fields on unbind. The constructor keeps the holder in target.
 * Unbind uses that reference both to null every field and to detect a repeated call, so each
 * instance can be unbound only once.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommentReplyRecyclerViewAdapter$CommentReplyViewHolder_ViewBinding implements Unbinder {
  private CommentReplyRecyclerViewAdapter.CommentReplyViewHolder target;

  public CommentReplyRecyclerViewAdapter$CommentReplyViewHolder_ViewBinding(
      CommentReplyRecyclerViewAdapter.CommentReplyViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent from
    // source or the view is not of the given class. The quoted field name is what that error
    // reports. All eleven fields are filled here, so the holder is usable as soon as the
    // constructor returns.
    target.commentReplyItem = Utils.findRequiredViewAsType(source, R.id.comment_reply_recycler_view_adapter_item, "field 'commentReplyItem'", ConstraintLayout.class);
    target.repliedTime = Utils.findRequiredViewAsType(source, R.id.layout_comments_reply_recyclerview_video_streaming_commentedTime, "field 'repliedTime'", TextView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.layout_comments_reply_recycler_view_video_streaming_profile_name, "field 'profileName'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.layout_comments_reply_recycler_view_video_streaming_profile_image, "field 'profileImage'", ImageView.class);
    target.selectedTickItem = Utils.findRequiredViewAsType(source, R.id.selected_item_tick, "field 'selectedTickItem'", ImageView.class);
    target.CommentReplyText = Utils.findRequiredViewAsType(source, R.id.layout_comments_reply_recyclerview_video_streaming_comments, "field 'CommentReplyText'", TextView.class);
    target.replyDuration = Utils.findRequiredViewAsType(source, R.id.comment_durationTV, "field 'replyDuration'", TextView.class);
    target.replyLikeCount = Utils.findRequiredViewAsType(source, R.id.comment_likes_count, "field 'replyLikeCount'", TextView.class);
    target.replyLikeIcon = Utils.findRequiredViewAsType(source, R.id.comment_like_icon, "field 'replyLikeIcon'", ImageView.class);
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.comments_reply_text, "field 'replyTV'", TextView.class);
    target.replyDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_comment_replyTV, "field 'replyDeleteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentReplyRecyclerViewAdapter.CommentReplyViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the guard above. The fields
    // are then nulled one by one, so the holder no longer points at the row views.
    this.target = null;

    target.commentReplyItem = null;
    target.repliedTime = null;
    target.profileName = null;
    target.profileImage = null;
    target.selectedTickItem = null;
    target.CommentReplyText = null;
    target.replyDuration = null;
    target.replyLikeCount = null;
    target.replyLikeIcon = null;
    target.replyTV = null;
    target.replyDeleteTv = null;
  }
}
