/*
 * Callback contract between the comment list and its host: it reports taps, selections, deletes,
 * posts and retries on comments and replies, and asks the host through the boolean methods whether
 * an item may be selected or long-selected. Replies are located by their parent's position plus
 * their own.
 */
package xyz.dratenix.whatscut.storystreampage.interfaces;

import java.util.List;

import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;

public interface CommentDataListener {
    void onClickDeleteComment(CommentModel commentModel, int pos);
    void onReceivedReply(List<CommentModel> replay, int position);
    void onClickDeleteReply(CommentModel parentComment,CommentModel reply, int parentPosition, int replyPosition);
    boolean canLongSelectComment();
    boolean canLongSelectReply(String replayId, int parentPosition);

    boolean canSelectReply(String parentCommentId);
    boolean canSelectComment();
    /**
     * Carries both parent and child with their positions and a success flag, so one callback
     * covers failed as well as completed deletes.
     */
    void onReplyDeleted(int parentPosition,CommentModel parent, int pos, CommentModel child, boolean success);
    void onRetryCommentPost(int adapterPostion, String commentId, String comment);
    void onCommentDeleted(int pos, CommentModel commentModel, boolean isSuccessfullyDeleted);
    void onSelectComment(CommentModel comment, int pos);
    void onUnSelectComment(CommentModel comment, int pos);
    void onReplyClick(int pos, String replyId);
    void onRetryReplyPost(int pos,String comment, String parentCommentId);
    void onSelectReply(CommentModel commentModel,int position);
    void onCommentPost(String commentId, String message, boolean isFirstTry);
    void onReplyPost(String message, String parentCommentId, String commentId, int listPosition, boolean isFirstTime);
    void onReplyCallFailed( int pos);
}
