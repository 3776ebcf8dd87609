/*
 * Binds the comment screen's views to fields of StoryCommentActivity by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor does each lookup, and findRequiredViewAsType throws if an id is missing or its view
 * has another type. unbind nulls every bound field and may run only once per binding.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class StoryCommentActivity_ViewBinding implements Unbinder {
  private StoryCommentActivity target;

  public StoryCommentActivity_ViewBinding(StoryCommentActivity target) {
    // The decor view is the root of the whole window, so an id anywhere in the activity's layout
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  public StoryCommentActivity_ViewBinding(StoryCommentActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the exception thrown when the id is absent or the view
    // cannot be cast, so a layout change shows up on opening the screen.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_activity_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.previous_button_layout, "field 'mBackButton'", ConstraintLayout.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.comment_activity_delete_button, "field 'mDeleteButton'", TextView.class);
    target.mUndoDeleteButton = Utils.findRequiredViewAsType(source, R.id.comment_activity_deleted_undo, "field 'mUndoDeleteButton'", TextView.class);
    target.mSendCommentButton = Utils.findRequiredViewAsType(source, R.id.comment_activity_send_button, "field 'mSendCommentButton'", ImageView.class);
    target.mCommentEdittext = Utils.findRequiredViewAsType(source, R.id.comment_activity_edittext, "field 'mCommentEdittext'", EditText.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.add_comment_user_icon, "field 'mUserImage'", ImageView.class);
    target.mReplyingToTV = Utils.findRequiredViewAsType(source, R.id.comment_replying_to_textview, "field 'mReplyingToTV'", TextView.class);
    target.mcancelReply = Utils.findRequiredViewAsType(source, R.id.comment_reply_cancel_button, "field 'mcancelReply'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoryCommentActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBackButton = null;
    target.mDeleteButton = null;
    target.mUndoDeleteButton = null;
    target.mSendCommentButton = null;
    target.mCommentEdittext = null;
    target.mUserImage = null;
    target.mReplyingToTV = null;
    target.mcancelReply = null;
  }
}
