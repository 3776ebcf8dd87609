/*
 * Binds the story stream item's child views into StoryStreamViewHolder's fields and releases them.
 * The constructor finds each required view under the source view by resource id, casts it to its
 * expected type and stores it on the holder; unbind sets the same fields back to null. A missing
 * view or one of the wrong type makes construction fail with an exception naming the field, and
 * unbind may run only once.
 */
package xyz.dratenix.whatscut.storystreampage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.CircleView;
import com.like.DotsView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;

public class StoryStreamViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls it, which also marks the binding as cleared.
   */
  private StoryStreamViewHolder target;

  /**
   * source is the root view searched for every id below, so it must contain all of them.
   */
  public StoryStreamViewHolder_ViewBinding(StoryStreamViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id, casts to the given class and throws if the view is
    // absent; the quoted string is used only in that error message.
    target.userImageVw = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImageVw'", ImageView.class);
    // The progress bar id must hold the SmoothProgressBar class, not a plain ProgressBar, or the
    // cast fails.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", SmoothProgressBar.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.story_stream_video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.item_layout_TextView_videoOwner, "field 'ownerName'", TextView.class);
    target.likeButtonImageVw = Utils.findRequiredViewAsType(source, R.id.item_layout_image_view_unlike, "field 'likeButtonImageVw'", ImageView.class);
    target.playPauseButtonImageVw = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'playPauseButtonImageVw'", ImageView.class);
    target.whatsappIcon = Utils.findRequiredViewAsType(source, R.id.item_layout_whatsapp_icon, "field 'whatsappIcon'", ImageView.class);
    target.shareButtonImageVw = Utils.findRequiredViewAsType(source, R.id.item_layout_image_view_share, "field 'shareButtonImageVw'", ImageView.class);
    target.likeCountTextVw = Utils.findRequiredViewAsType(source, R.id.item_layout_TextView_likeCount, "field 'likeCountTextVw'", TextView.class);
    target.shareCountTextVw = Utils.findRequiredViewAsType(source, R.id.item_layout_TextView_share_count, "field 'shareCountTextVw'", TextView.class);
    target.captionTextview = Utils.findRequiredViewAsType(source, R.id.item_layout_TextView_caption, "field 'captionTextview'", TextView.class);
    // This id is bound as the custom tvSemiBold text view, so the layout must use that class here;
    // a plain TextView would fail the cast.
    target.commentTextVw = Utils.findRequiredViewAsType(source, R.id.item_layout_TextView_say_something, "field 'commentTextVw'", tvSemiBold.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    // The like animation views must be the like library's CircleView and DotsView types.
    target.likeCircleView = Utils.findRequiredViewAsType(source, R.id.like_circleView, "field 'likeCircleView'", CircleView.class);
    target.likeDotsView = Utils.findRequiredViewAsType(source, R.id.like_dotsView, "field 'likeDotsView'", DotsView.class);
    target.moreAction = Utils.findRequiredViewAsType(source, R.id.item_layout_more_action, "field 'moreAction'", ImageView.class);
    target.isPromotedTextview = Utils.findRequiredViewAsType(source, R.id.item_layout_ispromotion_textview, "field 'isPromotedTextview'", TextView.class);
    target.actionButtonTv = Utils.findRequiredViewAsType(source, R.id.item_promotion_action_textview, "field 'actionButtonTv'", TextView.class);
    target.actionCardView = Utils.findRequiredViewAsType(source, R.id.item_promotion_action_cardview, "field 'actionCardView'", CardView.class);
    target.viewsCountTextview = Utils.findRequiredViewAsType(source, R.id.item_text_views_count, "field 'viewsCountTextview'", TextView.class);
    target.toolInfoName = Utils.findRequiredViewAsType(source, R.id.item_layout_tool_info_tool_name_text, "field 'toolInfoName'", TextView.class);
    target.toolInfoIcon = Utils.findRequiredViewAsType(source, R.id.item_layout_tool_info_icon, "field 'toolInfoIcon'", ImageView.class);
    // Both groups are ConstraintLayout Group ids and are bound like any other view.
    target.toolInfoGroup = Utils.findRequiredViewAsType(source, R.id.tool_info_group, "field 'toolInfoGroup'", Group.class);
    target.storyConstraintsGroup = Utils.findRequiredViewAsType(source, R.id.story_constraints_group, "field 'storyConstraintsGroup'", Group.class);
    target.noStoryTextView = Utils.findRequiredViewAsType(source, R.id.no_story_tv, "field 'noStoryTextView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.stream_follow_button, "field 'followButton'", TextView.class);
    target.challengeToolInfoIcon = Utils.findRequiredViewAsType(source, R.id.challenge_tool_info_icon, "field 'challengeToolInfoIcon'", ImageView.class);
    target.audioNameTexView = Utils.findRequiredViewAsType(source, R.id.audio_name_tv, "field 'audioNameTexView'", TextView.class);
  }

  /**
   * Undoes the constructor so the holder no longer references the item's views.
   */
  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the holder's fields can still be reset
    // below.
    StoryStreamViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added to one list must be added to
    // the other.
    target.userImageVw = null;
    target.mProgressBar = null;
    target.videoThumbnail = null;
    target.ownerName = null;
    target.likeButtonImageVw = null;
    target.playPauseButtonImageVw = null;
    target.whatsappIcon = null;
    target.shareButtonImageVw = null;
    target.likeCountTextVw = null;
    target.shareCountTextVw = null;
    target.captionTextview = null;
    target.commentTextVw = null;
    target.likeIcon = null;
    target.likeCircleView = null;
    target.likeDotsView = null;
    target.moreAction = null;
    target.isPromotedTextview = null;
    target.actionButtonTv = null;
    target.actionCardView = null;
    target.viewsCountTextview = null;
    target.toolInfoName = null;
    target.toolInfoIcon = null;
    target.toolInfoGroup = null;
    target.storyConstraintsGroup = null;
    target.noStoryTextView = null;
    target.followButton = null;
    target.challengeToolInfoIcon = null;
    target.audioNameTexView = null;
  }
}
