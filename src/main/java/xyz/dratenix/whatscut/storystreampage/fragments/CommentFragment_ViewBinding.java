/*
 * Binds six views of a comment screen's layout to fields of a CommentFragment, and later clears
 * them. The constructor looks up each view by id inside the given root view, and unbind() nulls
 * the same fields and forgets the fragment. unbind() may be called once per binding, because a
 * second call throws.
 */
package xyz.dratenix.whatscut.storystreampage.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view has another type, so a layout mismatch shows up at bind time rather than
    // as a later null.
    target.addCommentUserImageView = Utils.findRequiredViewAsType(source, R.id.add_comment_user_icon, "field 'addCommentUserImageView'", ImageView.class);
    target.commentOwnerProfile = Utils.findRequiredViewAsType(source, R.id.user_profile_picture, "field 'commentOwnerProfile'", ImageView.class);
    target.commentOwnerUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'commentOwnerUserName'", TextView.class);
    target.commentOwnerCaption = Utils.findRequiredViewAsType(source, R.id.user_caption, "field 'commentOwnerCaption'", TextView.class);
    target.deleteCommentTextView = Utils.findRequiredViewAsType(source, R.id.comment_delete_text_header, "field 'deleteCommentTextView'", TextView.class);
    target.commentsDeletedText = Utils.findRequiredViewAsType(source, R.id.comment_items_deleted_undo_text, "field 'commentsDeletedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // target is cleared just after this check, so any repeated unbind lands here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be garbage collected even while the fragment object
    // itself stays alive.
    target.addCommentUserImageView = null;
    target.commentOwnerProfile = null;
    target.commentOwnerUserName = null;
    target.commentOwnerCaption = null;
    target.deleteCommentTextView = null;
    target.commentsDeletedText = null;
  }
}
