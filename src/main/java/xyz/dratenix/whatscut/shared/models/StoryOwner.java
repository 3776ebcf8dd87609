/*
 * Gson fills this from a "user" object, and it travels inside a Story through Java serialization.
 * Only the id, username, image URL and follow state have setters, so the names and the deleted
 * flag come only from parsing. An absent is_deleted reads as false.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The owner of a story or comment, as the JSON "user" object of stories, posts and comments.
 */
public class StoryOwner implements Serializable {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("username")
    private String username;
    /**
     * The key here is user_img_url, while User reads its image from img_url.
     */
    @SerializedName("user_img_url")
    private String user_img_url;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    /**
     * Null when the server does not say whether the viewer follows the owner.
     */
    @SerializedName("is_following")
    private Boolean is_following;
    @SerializedName("is_deleted")
    private boolean is_deleted;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * This returns the boxed value, which is null when the key was absent, so callers must check
     * before unboxing.
     */
    public Boolean isFollowing() {
        return is_following;
    }

    /**
     * This takes a primitive, so after any call isFollowing no longer returns null.
     */
    public void setFollowing(boolean following) {
        this.is_following = following;
    }

    public boolean isDeleted() {
        return is_deleted;
    }
}
