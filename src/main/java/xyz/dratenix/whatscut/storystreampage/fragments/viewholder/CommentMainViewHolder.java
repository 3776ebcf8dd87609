/*
 * Binds one top-level comment row: author, text, age, like state and count, selection state, and a
 * nested list of its replies with a view-more control. Each bind reads the comment model and
 * mirrors user actions into both the bound model and the matching entry in the shared comment
 * list. It forwards those actions to the hosting Context, which must implement
 * CommentDataListener. Likes and unlikes go straight to CommentReplyDataSource. Selection,
 * replies, retries and deletes go through the listener, using the row's current adapter position,
 * and reply paging hands that listener to the data source.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import xyz.dratenix.whatscut.storystreampage.fragments.adapter.CommentReplyAdapter;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentDataListener;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentReplyListener;

public class CommentMainViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.comment_main_item_root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.comment_main_item_profile_name)
    TextView userNameTextView;
    @BindView(R.id.comment_main_item_profile_image)
    ImageView userImageView;
    @BindView(R.id.comment_main_item_selected_item_tick)
    ImageView userSelectedTickImageView;
    @BindView(R.id.comment_main_item_comment_textview)
    TextView commentTextView;
    @BindView(R.id.comment_main_item_like_icon)
    ImageView commentLikeButton;
    @BindView(R.id.comment_main_item_days_ago)
    TextView commentDaysAgoTv;
    @BindView(R.id.comment_main_item_likes_count)
    TextView commentLikesCountTv;
    @BindView(R.id.comment_main_item_reply_button)
    TextView commentReplyButton;
    @BindView(R.id.comment_main_item_delete_button)
    TextView commentDeleteButton;

    @BindView(R.id.comment_main_profile_group)
    Group profileGroup;

    @BindView(R.id.comment_main_item_reply_recyclerview)
    RecyclerView replyRecyclerView;
    @BindView(R.id.comment_main_item_view_more_button)
    TextView commentReplyViewMoreTv;
    @BindView(R.id.comment_main_item_viewMore_dash)
    View commentReplyViewMoreDash;

    /**
     * Set from the context on every bind; all of the click handlers below use it.
     */
    private CommentDataListener commentDataListener;
    /**
     * Placeholder in the view-more string that is replaced by the number of unfetched replies.
     */
    private static final String countTemplate = "{count}";

    public CommentMainViewHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the @BindView fields; they stay null until this call runs.
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(CommentModel commentModel, List<CommentModel> commentList , Context context, Story story, boolean isSharedStory) {
        // Case-insensitive match between the story owner and the signed-in user; it only decides
        // whether the delete-button logic further down runs.
        boolean ownsStory= story.getOwner().getUser_id().equalsIgnoreCase(SharedPreferenceManager.getUserId());
        // Throws ClassCastException if the context does not implement CommentDataListener.
        commentDataListener = (CommentDataListener) context;
        userNameTextView.setText(commentModel.getUser().getUsername());
        // For a deleted user an empty string is passed instead of their image URL; the circle
        // placeholder options apply in either case.
        Glide.with(context)
                .load((commentModel.getUser().isDeleted())?"":commentModel.getUser().getUser_img_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(userImageView);
        commentTextView.setText(commentModel.getComment());
        setLikeButtonIcon(commentModel);

        // When createdAt is missing, a fixed few-moments-ago text is shown instead of a relative
        // time.
        if (commentModel.getDate_time() != null)
            commentDaysAgoTv.setText(TimeConverter.getMoments(commentModel.getDate_time()));
        else
            commentDaysAgoTv.setText(context.getResources().getString(R.string.few_moments_ago));
        setLikeCount(commentModel);


        // Selection is restored from the model because RecyclerView reuses this holder's view for
        // other rows.
        if (commentModel.isSelected())
            selectComment();
        else
            unSelectComment();

        if (commentModel.getReplyCount() > 0) {
            replyRecyclerView.setVisibility(View.VISIBLE);
            commentReplyViewMoreTv.setVisibility(View.VISIBLE);
            commentReplyViewMoreTv.setEnabled(true);
            commentReplyViewMoreDash.setVisibility(View.VISIBLE);
            // The unfetched count is replyCount minus the replies held. For example, replyCount 5
            // with only last_reply held (list size 1) shows 4. Calling getCommentReplyList here
            // also creates the list if it does not exist yet.
            commentReplyViewMoreTv.setText(context.getResources().getString(R.string.view_more_replies_text).replace(countTemplate, "" + (commentModel.getReplyCount() - commentModel.getCommentReplyList().size())));
            Log.e("count temp", countTemplate);
            // A new reply adapter is built on every bind.
            setRecyclerview(commentModel,context,story, isSharedStory);

            // Taps are ignored while the comment is selected.
            commentReplyViewMoreTv.setOnClickListener(view -> {
                if ( !commentModel.isSelected())
                    getMoreReplies(commentModel,context,story);
            });

            // Once every reply is held, the view-more control is hidden and its listener is
            // removed.
            if (commentModel.getReplyCount() == commentModel.getCommentReplyList().size())
                disableViewMore();
        } else {
            replyRecyclerView.setVisibility(View.GONE);
            disableViewMore();
        }

        commentLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the like locally first, moving the count by one, then sends the request;
                // the icon and count are redrawn from the model without waiting for the server.
                // The list entry at the current adapter position is updated as well as the bound
                // model.
                if (commentModel.isCommentLiked()) {
                    commentList.get(getAdapterPosition()).setCommentLiked(false);
                    commentModel.setCommentLiked(false);
                    commentModel.setLike_count(commentModel.getLike_count() - 1);
                    new CommentReplyDataSource().unLikeComment(story.get_id(), commentModel.getComment_id());
                } else {
                    commentList.get(getAdapterPosition()).setCommentLiked(true);
                    commentModel.setCommentLiked(true);
                    commentModel.setLike_count(commentModel.getLike_count() + 1);
                    // A like also sends the comment author's id and name and the comment text
                    // along with the story and comment ids.
                    new CommentReplyDataSource().likeComment(story.get_id(), commentModel.getComment_id(), commentModel.getUser().getUser_id(), commentModel.getUser().getUsername(), commentModel.getComment());
                }
                setLikeButtonIcon(commentModel);
                setLikeCount(commentModel);

            }
        });

        // The status sets the reply button's label and whether liking is offered; any other value
        // leaves both as an earlier bind set them.
        switch (commentModel.getCommentStatus()) {
            case CommentModel.LOADED:
                commentReplyButton.setText(context.getResources().getString(R.string.reply_text));
                commentLikeButton.setVisibility(View.VISIBLE);
                break;
            case CommentModel.POSTING:
                commentReplyButton.setText(context.getResources().getString(R.string.posting_text));
                commentLikeButton.setVisibility(View.GONE);
                break;
            case CommentModel.FAILED:
                commentReplyButton.setText(context.getResources().getString(R.string.retry_text));
                commentLikeButton.setVisibility(View.GONE);
                break;
        }


        // For a loaded comment, this toggles selection while the host allows selection and
        // otherwise starts a reply to the author. For a failed comment, it switches the row to the
        // posting look at once and asks the host to resend the comment. While a comment is
        // posting, it does nothing.
        commentReplyButton.setOnClickListener(view -> {
            if (commentModel.getCommentStatus() == CommentModel.LOADED) {
                if (commentDataListener.canSelectComment()) {
                    if (commentModel.isSelected()) {
                        commentModel.setSelected(false);
                        commentList.get(getAdapterPosition()).setSelected(false);
                        commentDataListener.onUnSelectComment(commentModel, getAdapterPosition());
                        unSelectComment();
                    } else {
                        commentModel.setSelected(true);
                        commentList.get(getAdapterPosition()).setSelected(true);
                        commentDataListener.onSelectComment(commentModel, getAdapterPosition());
                        selectComment();
                    }
                } else {
                    commentDataListener.onReplyClick(getAdapterPosition(), commentModel.getUser().getUsername());
                }
            } else if (commentModel.getCommentStatus() == CommentModel.FAILED) {
                commentReplyButton.setText(context.getResources().getString(R.string.posting_text));
                commentLikeButton.setVisibility(View.GONE);
                commentDataListener.onRetryCommentPost(getAdapterPosition(), commentModel.getComment_id(), commentModel.getComment());
            }


        });

        // When the viewer does not own the story, delete is shown only for their own loaded
        // comments; when they do own it, visibility is not changed here and stays as the layout or
        // an earlier bind left it.
        if(!ownsStory) {
            if (commentModel.getUser().getUser_id().equals(SharedPreferenceManager.getUserId()) && commentModel.getCommentStatus() == CommentModel.LOADED)
                commentDeleteButton.setVisibility(View.VISIBLE);
            else
                commentDeleteButton.setVisibility(View.GONE);
        }

        // Always forwards the tap; whether deleting is possible depends on the button's
        // visibility.
        commentDeleteButton.setOnClickListener(view -> {
            commentDataListener.onClickDeleteComment(commentModel, getAdapterPosition());
        });

        // A long press can only select, never unselect, and returning true consumes the press, so
        // the click listener below does not also fire.
        rootLayout.setOnLongClickListener(view -> {
            if (commentDataListener.canLongSelectComment()) {
                if (!commentModel.isSelected()) {
                    commentModel.setSelected(true);
                    commentList.get(getAdapterPosition()).setSelected(true);
                    commentDataListener.onSelectComment(commentModel, getAdapterPosition());
                    selectComment();
                }
            }
            return true;
        });

        // Plain taps toggle selection only when canSelectComment returns true; otherwise they do
        // nothing.
        rootLayout.setOnClickListener(view -> {
            if (commentDataListener.canSelectComment()) {
                if (commentModel.isSelected()) {
                    commentModel.setSelected(false);
                    commentList.get(getAdapterPosition()).setSelected(false);
                    commentDataListener.onUnSelectComment(commentModel, getAdapterPosition());
                    unSelectComment();
                } else {
                    commentModel.setSelected(true);
                    commentList.get(getAdapterPosition()).setSelected(true);
                    commentDataListener.onSelectComment(commentModel, getAdapterPosition());
                    selectComment();
                }
            }
        });

        // On a shared story, tapping the story owner's own name or image does nothing; tapping any
        // other author opens that author's profile.
        new GroupClick(itemView, profileGroup, (view) -> {
            if (isSharedStory) {
                if (!story.getOwner().getUser_id().equals(commentModel.getUser().getUser_id()))
                    gotoProfile(context, commentModel.getUser().getUser_id());
            } else
                gotoProfile(context, commentModel.getUser().getUser_id());

        });



    }

    /**
     * Opens SearchResultActivity with from set to user and the given user id.
     */
    private void gotoProfile(Context context,String user_id) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("from", "user");
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * Marks the row activated and shows the tick; unSelectComment reverses both.
     */
    private void selectComment()
    {
        rootLayout.setActivated(true);
        userSelectedTickImageView.setVisibility(View.VISIBLE);
    }

    private void unSelectComment()
    {
        rootLayout.setActivated(false);
        userSelectedTickImageView.setVisibility(View.GONE);
    }

    /**
     * Also removes the listener, so the hidden control cannot start a fetch.
     */
    private void disableViewMore() {
        commentReplyViewMoreTv.setVisibility(View.GONE);
        commentReplyViewMoreDash.setVisibility(View.GONE);
        commentReplyViewMoreTv.setOnClickListener(null);
    }

    /**
     * The suffix is fixed text rather than a string resource, and it is added even for a count of
     * one.
     */
    private void setLikeCount(CommentModel commentModel) {
        String likeText = NumberFormatter.format(commentModel.getLike_count())+"";
        likeText += " Likes";
        commentLikesCountTv.setText(likeText);
    }

    private void setLikeButtonIcon(CommentModel commentModel) {
        if (commentModel.isCommentLiked()) {
            commentLikeButton.setImageResource(R.drawable.ic_favorite_pale_red_24px);
        } else {
            commentLikeButton.setImageResource(R.drawable.ic_favorite_border_grey_24dp);
        }
    }


    /**
     * Disables the control and shows loading text, so repeated taps send no duplicate request
     * until the next bind enables it again. The cursor is the id of the last held reply: with
     * three held replies it is the id at index 2, and 2 is passed as the index. With no held
     * replies, the lastCommentReply id and 0 are used instead. Results go to the listener along
     * with the row's position.
     */
    private void getMoreReplies(CommentModel commentModel,Context context, Story story) {
        int list_size = commentModel.getCommentReplyList().size();
        commentReplyViewMoreTv.setEnabled(false);
        commentReplyViewMoreTv.setText(context.getResources().getString(R.string.loading_text));
        String last_id = (list_size>0)?commentModel.getCommentReplyList().get(list_size -1).getComment_id():commentModel.getLastCommentReply().getComment_id();
        new CommentReplyDataSource().getReplies(getAdapterPosition(),commentModel.getComment_id(), last_id,story.get_id(),(list_size>0)?list_size -1:0,commentDataListener);
    }

    /**
     * Reply events from the nested adapter are passed up to the host with this row's adapter
     * position added; that position is read when the event happens, not at bind time.
     */
    private void setRecyclerview(CommentModel commentModel,Context context,Story story, boolean isSharedStory) {
        CommentReplyAdapter replyAdapter = new CommentReplyAdapter(commentModel.getCommentReplyList(), context, new CommentReplyListener() {
            @Override
            public void onReplyClick(String username) {
                commentDataListener.onReplyClick(getAdapterPosition(),username);
            }

            @Override
            public void onRetryReplyPost(String replyId, String comment) {
                commentDataListener.onRetryReplyPost(getAdapterPosition(),replyId,comment);
            }

            @Override
            public void onClickDeleteReply(CommentModel commentModel, CommentModel replyModel, int position) {
                commentDataListener.onClickDeleteReply(commentModel,replyModel,getAdapterPosition(),position);
            }

            @Override
            public boolean canLongSelectReply(String replyId) {
                return commentDataListener.canLongSelectReply(replyId,getAdapterPosition());
            }
        },commentModel,story, isSharedStory);
        replyRecyclerView.setAdapter(replyAdapter);

    }

}
