/*
 * Gson fills this holder from a notification's "data" object, and each field is read back only
 * through its getter, with no setters. A key missing from the JSON leaves its object field null,
 * bonusCount 0 and myComment false, so callers must check story, user, comment and reply before
 * use.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;

/**
 * The "data" of a notification: what it is about.
 */
public class NotificationData {

    @SerializedName("story")
    private Story story;
    @SerializedName("user")
    private User user;
    @SerializedName("comment")
    private CommentModel comment;
    /**
     * This field uses the same CommentModel type as comment but reads the separate "reply" key.
     */
    @SerializedName("reply")
    private CommentModel reply;
    @SerializedName("message")
    private String message;
    @SerializedName("bonus_count")
    private int bonusCount;
    @SerializedName("is_my_comment")
    private boolean myComment;

    public Story getStory() {
        return story;
    }

    public User getUser() {
        return user;
    }

    public CommentModel getComment() {
        return comment;
    }

    public CommentModel getReply() {
        return reply;
    }

    public String getMessage() {
        return message;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public boolean isMyComment() {
        return myComment;
    }
}
