/*
 * Attaches a StoryViewHolder to its item view. The constructor looks up ten views by id, checks
 * each one's type and writes it into the matching holder field, including the package-private
 * avatar view. unbind detaches by clearing the same fields and the target. A second call to unbind
 * throws IllegalStateException.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class StoryViewHolder_ViewBinding implements Unbinder {
  private StoryViewHolder target;

  public StoryViewHolder_ViewBinding(StoryViewHolder target, View source) {
    this.target = target;

    // Lookups run in the order written. The first missing id or wrong view type throws with the
    // field name in the message, and the later fields stay unset.
    target.container = Utils.findRequiredViewAsType(source, R.id.wall_story_cardview_container, "field 'container'", CardView.class);
    target.PostItemImageVw = Utils.findRequiredViewAsType(source, R.id.wall_story_thumbnail, "field 'PostItemImageVw'", ImageView.class);
    target.UserImageView = Utils.findRequiredViewAsType(source, R.id.wall_story_user_imageview, "field 'UserImageView'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.wall_story_owner_username, "field 'userName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.wall_story_owner_name, "field 'name'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.wall_story_caption, "field 'caption'", TextView.class);
    target.like_comment_count = Utils.findRequiredViewAsType(source, R.id.wall_story_like_comment_count, "field 'like_comment_count'", TextView.class);
    target.likeImageview = Utils.findRequiredViewAsType(source, R.id.wall_story_like_imageview, "field 'likeImageview'", ImageView.class);
    target.videoLoadingGif = Utils.findRequiredViewAsType(source, R.id.wall_story_video_loading, "field 'videoLoadingGif'", ImageView.class);
    target.videoFrameContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoFrameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling it lets the method clear the holder's fields while
    // this object already counts as unbound.
    StoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.PostItemImageVw = null;
    target.UserImageView = null;
    target.userName = null;
    target.name = null;
    target.caption = null;
    target.like_comment_count = null;
    target.likeImageview = null;
    target.videoLoadingGif = null;
    target.videoFrameContainer = null;
  }
}
