/*
 * Connects the views of a comment-story item layout to the fields of a CommentStoryItemViewHolder.
 * Each view is looked up by resource id in the source view, and unbind releases the same six
 * fields.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommentStoryItemViewHolder_ViewBinding implements Unbinder {
  private CommentStoryItemViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException if an id is missing from the source
   * layout or its view is not the stated type. The quoted field name only feeds that error
   * message.
   */
  public CommentStoryItemViewHolder_ViewBinding(CommentStoryItemViewHolder target, View source) {
    this.target = target;

    target.userImageView = Utils.findRequiredViewAsType(source, R.id.comment_story_user_image, "field 'userImageView'", ImageView.class);
    target.thumbnailCardview = Utils.findRequiredViewAsType(source, R.id.comment_story_thumbnail_cardview, "field 'thumbnailCardview'", CardView.class);
    target.storyThumbnail = Utils.findRequiredViewAsType(source, R.id.story_thumbnail, "field 'storyThumbnail'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comment_story_user_name, "field 'userName'", TextView.class);
    target.storyCaption = Utils.findRequiredViewAsType(source, R.id.comment_story_caption, "field 'storyCaption'", TextView.class);
    target.profileGroup = Utils.findRequiredViewAsType(source, R.id.comment_story_profile_group, "field 'profileGroup'", Group.class);
  }

  @Override
  public void unbind() {
    CommentStoryItemViewHolder target = this.target;
    // this.target is nulled before the fields are cleared, so a second unbind call reaches this
    // check and throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.thumbnailCardview = null;
    target.storyThumbnail = null;
    target.userName = null;
    target.storyCaption = null;
    target.profileGroup = null;
  }
}
