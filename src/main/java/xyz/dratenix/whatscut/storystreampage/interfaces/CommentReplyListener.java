/*
 * Reply-level callbacks that identify items by reply or parent comment id and at most one
 * position, unlike the parent-plus-reply positions of the comment-level listener.
 */
package xyz.dratenix.whatscut.storystreampage.interfaces;

import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;

public interface CommentReplyListener {
    void onClickDeleteReply(CommentModel parent,CommentModel child, int position);
    boolean canLongSelectReply(String replayId);
    void onReplyClick(String replyId);
    void onRetryReplyPost(String comment, String parentCommentId);


}
