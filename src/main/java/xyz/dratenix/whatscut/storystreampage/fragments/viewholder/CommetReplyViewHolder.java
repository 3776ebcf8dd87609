/*
 * Shows one reply beneath a parent comment in a RecyclerView and handles its like, reply/retry,
 * delete, select and profile taps. bindTo fills the views from a CommentModel, then attaches
 * listeners. These listeners change both the bound model and the entry at getAdapterPosition() in
 * the shared list. They report events to the hosting Context, cast to CommentDataListener, and to
 * a CommentReplyListener. A reply's selection is shown by the root layout's activated flag plus a
 * tick icon. Its comment status (0, 1 or 2) sets the reply button label and whether the like icon
 * is visible.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.datasource.CommentReplyDataSource;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentDataListener;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentReplyListener;

public class CommetReplyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_reply_item_root_layout) ConstraintLayout rootLayout;
    @BindView(R.id.comment_reply_item_profile_name) TextView usernameTextView;
    @BindView(R.id.comment_reply_item_profile_image) ImageView userImageView;
    @BindView(R.id.reply_profile_group) Group profileGroup;
    @BindView(R.id.comment_reply_item_selected_item_tick) ImageView userSelectedTick;

    @BindView(R.id.comment_reply_item_comment_textview) TextView replyTextView;
    @BindView(R.id.comment_reply_item_like_icon) ImageView replyLikeButton;
    @BindView(R.id.comment_reply_item_days_ago) TextView replydaysAgoTv;
    @BindView(R.id.comment_reply_item_likes_count) TextView replyLikesCountTv;
    @BindView(R.id.comment_reply_item_delete_button) TextView replyDeleteButton;
    @BindView(R.id.comment_reply_item_reply_button) TextView replyButton;
    /**
     * Reassigned on every bindTo from the context passed in. That context must implement
     * CommentDataListener, or the cast throws ClassCastException.
     */
    private CommentDataListener commentDataListener;

    public CommetReplyViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field through the matching _ViewBinding class, so bindTo can only
        // be called after construction.
        ButterKnife.bind(this, itemView);
    }

    /**
     * commentModels is the list behind the adapter, and each listener writes into the entry at
     * this holder's current adapter position. parentComment supplies the id used for like, select
     * and delete calls. isFromStoryOwner controls only the profile-tap rule at the end.
     */
    public void bindTo(CommentModel commentModel, List<CommentModel> commentModels, Context context, CommentReplyListener replyListener, CommentModel parentComment, Story story, boolean isFromStoryOwner) {

        // Compares the story owner with the signed-in user, ignoring case. It decides whether the
        // delete button's visibility is set below.
        boolean isStoryFromUser = story.getOwner().getUser_id().equalsIgnoreCase(SharedPreferenceManager.getUserId());

        commentDataListener = (CommentDataListener) context;

        usernameTextView.setText(commentModel.getUser().getUsername());
        // A deleted user's image URL is replaced by an empty string, and the circle profile
        // placeholder options are applied to the request.
        Glide.with(context)
                .load(commentModel.getUser().isDeleted() ? "" : commentModel.getUser().getUser_img_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(userImageView);

        replyTextView.setText(commentModel.getComment());


        // When the story belongs to the signed-in user, this block is skipped and the delete
        // button keeps whatever visibility it already had. Otherwise it is shown only for the
        // user's own reply in status 0.
        if(!isStoryFromUser) {
            if (commentModel.getUser().getUser_id().equals(SharedPreferenceManager.getUserId()) && commentModel.getCommentStatus()==0) {
                replyDeleteButton.setVisibility(View.VISIBLE);
            } else {
                replyDeleteButton.setVisibility(View.GONE);
            }
        }

        setLikeButtonIcon(commentModel);

        // A reply with no date shows the zero-minutes-ago string instead of a relative time.
        if(commentModel.getDate_time()!=null)
            replydaysAgoTv.setText(TimeConverter.getMoments(commentModel.getDate_time()));
        else
            replydaysAgoTv.setText(context.getResources().getString(R.string.zero_minutes_ago));

        setLikeCount(commentModel);

        // Both branches set the state explicitly because a recycled holder may still show the
        // previous item's selection.
        if(commentModel.isSelected()) {
            selectReply();
        }
        else {
            unSelectReply();
        }

        // Each tap flips the liked flag on the list entry and the model and moves the count by one
        // (for example, 7 becomes 8 on like). It sends the matching request, then redraws the icon
        // and count from the model.
        replyLikeButton.setOnClickListener(v -> {

            if(commentModel.isCommentLiked()) {
                //unlike the comment
                commentModels.get(getAdapterPosition()).setCommentLiked(false);
                commentModel.setCommentLiked(false);

                // The count shown is changed locally before the request is sent, and nothing here
                // waits on its result.
                commentModel.setLike_count(commentModel.getLike_count()-1);

                CommentReplyDataSource commentReplyDataSource = new CommentReplyDataSource();
                commentReplyDataSource.unLikeReply(story.get_id(), parentComment.getComment_id(), commentModel.getComment_id());
            }
            else {
                //like the comment
                commentModels.get(getAdapterPosition()).setCommentLiked(true);
                commentModel.setCommentLiked(true);

                commentModel.setLike_count(commentModel.getLike_count()+1);
                CommentReplyDataSource commentReplyDataSource = new CommentReplyDataSource();
                // Besides the three ids, the like request carries the reply author's username,
                // user id and the reply text.
                commentReplyDataSource.likeReply(story.get_id(), parentComment.getComment_id(), commentModel.getComment_id(), commentModel.getUser().getUsername(), commentModel.getComment(), commentModel.getUser().getUser_id());
            }

            setLikeButtonIcon(commentModel);
            setLikeCount(commentModel);

        });

        // A status outside 0–2 matches no case, leaving the label and like visibility as they
        // were.
        switch (commentModel.getCommentStatus()) {
            case 0:
                //success
                replyButton.setText(context.getResources().getString(R.string.reply_text));
                replyLikeButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                //posting
                replyButton.setText(context.getResources().getString(R.string.posting_text));
                replyLikeButton.setVisibility(View.GONE);
                break;
            case 2:
                //fail
                replyButton.setText(context.getResources().getString(R.string.retry_text));
                replyLikeButton.setVisibility(View.GONE);
                break;
        }

        // In status 0 a tap toggles selection if the listener allows selecting under this parent;
        // otherwise it starts a reply to this author's username. In status 2 the label is set to
        // posting and the like icon hidden at once, then the listener reposts using the id and
        // text. Status 1 taps do nothing.
        replyButton.setOnClickListener(v -> {

            if(commentModel.getCommentStatus()==0) {
                if (commentDataListener.canSelectReply(parentComment.getComment_id())) {
                    if (commentModel.isSelected()) {
                        commentModel.setSelected(false);
                        commentModels.get(getAdapterPosition()).setSelected(false);
                        commentDataListener.onUnSelectComment(commentModel, getAdapterPosition());
                        unSelectReply();
                    }
                    else {
                        commentModel.setSelected(true);
                        commentModels.get(getAdapterPosition()).setSelected(true);
                        commentDataListener.onSelectReply(commentModel, getAdapterPosition());
                        selectReply();
                    }
                } else {
                    replyListener.onReplyClick(commentModel.getUser().getUsername());
                }
            }
            else if(commentModel.getCommentStatus()==2) {
                replyButton.setText(context.getResources().getString(R.string.posting_text));
                replyLikeButton.setVisibility(View.GONE);
                replyListener.onRetryReplyPost(commentModel.getComment_id(), commentModel.getComment());
            }
        });

        replyDeleteButton.setOnClickListener(v -> {
            // Removal is left to the listener, which gets the parent, the reply and its position.
            replyListener.onClickDeleteReply(parentComment, commentModel, getAdapterPosition());
        });

        // A long press can only select, never unselect. Its gate is
        // replyListener.canLongSelectReply rather than the CommentDataListener check used for
        // taps. Returning true consumes the press so no click follows.
        rootLayout.setOnLongClickListener(v -> {
            if (replyListener.canLongSelectReply(parentComment.getComment_id()) && !commentModel.isSelected()) {
                commentModel.setSelected(true);
                commentModels.get(getAdapterPosition()).setSelected(true);
                commentDataListener.onSelectReply(commentModel, getAdapterPosition());
                selectReply();
            }
            return true;
        });

        // Same toggle as the reply button's status-0 branch, but with no status check. When
        // selection is not allowed, the tap does nothing.
        rootLayout.setOnClickListener(v -> {
            if (commentDataListener.canSelectReply(parentComment.getComment_id())) {
                if (commentModel.isSelected()) {
                    commentModel.setSelected(false);
                    commentModels.get(getAdapterPosition()).setSelected(false);
                    commentDataListener.onUnSelectComment(commentModel, getAdapterPosition());
                    unSelectReply();
                } else {
                    commentModel.setSelected(true);
                    commentModels.get(getAdapterPosition()).setSelected(true);
                    commentDataListener.onSelectReply(commentModel, getAdapterPosition());
                    selectReply();
                }
            }
        });

        // Taps on any view in the profile group open the author's profile. For the story owner,
        // taps on replies written by the owner are ignored.
        new GroupClick(itemView,
                profileGroup, v -> {

                if(isFromStoryOwner) {
                    if (!story.getOwner().getUser_id().equals(commentModel.getUser().getUser_id()))
                        gotoProfile(context, commentModel.getUser().getUser_id());
                }
                else {
                    gotoProfile(context, commentModel.getUser().getUser_id());
                }
        });
    }

    /**
     * Opens SearchResultActivity with the extra "from" set to "user" and the target id under
     * "user_id".
     */
    private void gotoProfile(Context context, String user_id) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("from", "user");
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * Visual counterpart of isSelected. Callers update the model and the list entry themselves
     * before calling this or unSelectReply.
     */
    private void selectReply() {
        rootLayout.setActivated(true);
        userSelectedTick.setVisibility(View.VISIBLE);
    }

    private void unSelectReply() {
        rootLayout.setActivated(false);
        userSelectedTick.setVisibility(View.GONE);
    }

    /**
     * Filled red heart when the model is liked, grey outline otherwise, so it must run after any
     * change to the liked flag.
     */
    private void setLikeButtonIcon(CommentModel commentModel) {
        if(commentModel.isCommentLiked()) {
            replyLikeButton.setImageResource(R.drawable.ic_favorite_pale_red_24px);
        }
        else {
            replyLikeButton.setImageResource(R.drawable.ic_favorite_border_grey_24dp);
        }
    }

    private void setLikeCount(CommentModel commentModel) {
        // The count goes through NumberFormatter, and the " Likes" suffix is appended whatever the
        // number.
        String text = "" + NumberFormatter.format(commentModel.getLike_count());
        replyLikesCountTv.setText(text.concat(" Likes"));
    }
}
