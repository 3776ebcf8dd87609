/*
 * Holds a user profile as Gson parses it, with setters for most fields so code can build or patch
 * a User by hand, as UserHistoryEntity.getUserList does. The counts are public ints, reachable
 * both directly and through their getters. search_history_id is transient, so Gson neither reads
 * nor writes it, and it changes only through its setter.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the server sends it, and a row of userTable (columns named as the fields; the counts are public fields, as UserListDao_Impl reads them).
 */
public class User {

    /**
     * user_id carries the identity; getUserList copies it from a history row along with the
     * username, image URL and names.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("username")
    private String username;
    /**
     * The key is img_url, the same as in UserHistoryEntity, so both hold the image URL under one
     * name.
     */
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    /**
     * bio is not part of a history row, so users built by getUserList leave it null.
     */
    @SerializedName("bio")
    private String bio;
    /**
     * These counts are public, unlike the other fields, so code may read or write them without the
     * getters, and a missing key leaves 0.
     */
    @SerializedName("followers_count")
    public int followers_count;
    @SerializedName("following_count")
    public int following_count;
    @SerializedName("like_count")
    public int like_count;
    @SerializedName("share_count")
    public int share_count;
    /**
     * view_count is an int here, while Story keeps its view count as a string.
     */
    @SerializedName("view_count")
    public int view_count;
    /**
     * is_following is a primitive here, so an absent key reads as false, unlike StoryOwner's boxed
     * field, which stays null.
     */
    @SerializedName("is_following")
    private boolean isFollowing;
    /**
     * These flags read as false when their keys are absent.
     */
    @SerializedName("is_private")
    private boolean isPrivate;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("is_popular_creator")
    private boolean isPopularCreator;
    @SerializedName("is_supporter")
    private boolean isSupporter;
    @SerializedName("user_mobile_number")
    private String user_mobile_number;
    /**
     * The key is is_user_deleted here, while StoryOwner reads is_deleted.
     */
    @SerializedName("is_user_deleted")
    private boolean is_user_deleted;
    /**
     * 1 for a person, 2 for a channel.
     */
    @SerializedName("user_type")
    private int userType;
    @SerializedName("is_mobile_verified")
    private boolean isMobileVerified;
    /**
     * What a channel opens; null for others.
     */
    @SerializedName("extra")
    private Extra extra;
    /**
     * Key of the row in the older search-history table (HistoryTable).
     */
    private transient int search_history_id;

    /**
     * Holds the nested object under the "extra" key. Only redirect_url is read, and it has no
     * setter, so its value comes only from parsing.
     */
    public static class Extra {
        @SerializedName("redirect_url")
        private String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }

    /**
     * This stays 0 unless setSearch_history_id is called, since parsing skips transient fields.
     */
    public int getSearch_history_id() {
        return search_history_id;
    }

    public void setSearch_history_id(int search_history_id) {
        this.search_history_id = search_history_id;
    }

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public boolean isPopularCreator() {
        return isPopularCreator;
    }

    public void setPopularCreator(boolean isPopularCreator) {
        this.isPopularCreator = isPopularCreator;
    }

    public boolean isSupporter() {
        return isSupporter;
    }

    public void setSupporter(boolean isSupporter) {
        this.isSupporter = isSupporter;
    }

    public String getUser_mobile_number() {
        return user_mobile_number;
    }

    public void setUser_mobile_number(String user_mobile_number) {
        this.user_mobile_number = user_mobile_number;
    }

    public boolean isIs_user_deleted() {
        return is_user_deleted;
    }

    public void setIs_user_deleted(boolean is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
    }

    /**
     * This returns 0 when user_type was absent, a value that matches neither 1 nor 2.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isMobileVerified() {
        return isMobileVerified;
    }

    public void setMobileVerified(boolean isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    /**
     * This is null for users whose JSON has no extra object.
     */
    public Extra getExtra() {
        return extra;
    }
}
