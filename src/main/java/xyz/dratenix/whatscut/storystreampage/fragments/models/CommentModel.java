/*
 * Holds one story comment or reply as Gson reads it from the JSON keys in the @SerializedName
 * annotations, plus client-side state for the list screen: selection, posting status and a locally
 * built reply list. The reply list is created lazily from last_reply by getCommentReplyList. After
 * that, setCommentReplyList appends fetched pages to it and addLastCommentReply resets it.
 * replyCount is kept separately, so the view can work out how many replies are not yet fetched.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.StoryOwner;

public class CommentModel {


    /**
     * Server id of the comment or reply; a reply's id also serves as the paging cursor when more
     * replies are fetched.
     */
    @SerializedName("_id")
    private String comment_id;
    @SerializedName("like_count")
    private int like_count;
    @SerializedName("comment")
    private String comment;
    @SerializedName("createdAt")
    private String date_time;
    @SerializedName("user")
    private StoryOwner user;
    /**
     * Single most recent reply embedded in the payload; it seeds the reply list when that list is
     * first created.
     */
    @SerializedName("last_reply")
    private CommentModel lastCommentReply;
    /**
     * Total number of replies reported by the server, which can exceed the number of replies held
     * in commentReplyList.
     */
    @SerializedName("reply_count")
    private int replyCount;
    @SerializedName("is_liked")
    private boolean commentLiked;
    @SerializedName("is_deleted")
    private boolean isDeleted;

    /**
     * Values for commentStatus: a comment that is fetched or confirmed, one that is being sent,
     * and one whose send failed and can be retried.
     */
    public static final int LOADED = 0;
    public static final int POSTING = 1;
    public static final int FAILED = 2;
    private boolean isSelected;
    /**
     * Starts as LOADED, so a comment built through the no-arg constructor counts as loaded until
     * it is set otherwise.
     */
    private int commentStatus = LOADED;
    private List<CommentModel> commentReplyList;

    /**
     * Creates the list on the first call, seeded with lastCommentReply if present, and returns
     * that same list afterwards; a later setLastCommentReply does not change a list that already
     * exists.
     */
    public List<CommentModel> getCommentReplyList() {
        if (commentReplyList == null) {
            commentReplyList = new ArrayList<>();
            if (lastCommentReply != null)
                commentReplyList.add(lastCommentReply);
        }
        return commentReplyList;
    }

    /**
     * Appends to the existing list instead of replacing it; the list must already exist, created
     * by getCommentReplyList or addLastCommentReply.
     */
    public void setCommentReplyList(List<CommentModel> commentReplyList) {
        this.commentReplyList.addAll(commentReplyList);
    }

    public CommentModel getLastCommentReply() {
        return lastCommentReply;
    }

    public void setLastCommentReply(CommentModel lastCommentReply) {
        this.lastCommentReply = lastCommentReply;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Changes only the count; the reply list is updated separately.
     */
    public void incrementReplyCount(){
        this.replyCount++;
    }

    public boolean isCommentLiked() {
        return commentLiked;
    }

    public void setCommentLiked(boolean commentLiked) {
        this.commentLiked = commentLiked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public StoryOwner getUser() {
        return user;
    }

    public void setUser(StoryOwner user) {
        this.user = user;
    }

    /**
     * Replaces any held replies with a new list that holds only the given reply, without touching
     * lastCommentReply or replyCount.
     */
    public void addLastCommentReply(CommentModel lastCommentReply) {
        this.commentReplyList = new ArrayList<>();
        this.commentReplyList.add(lastCommentReply);
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
