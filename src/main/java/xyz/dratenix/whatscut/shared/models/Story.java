/*
 * Holds one story as Gson parses it and carries it between screens through Java serialization; its
 * nested Action and StoryOwner are also Serializable. Besides the plain getters and setters, it
 * measures how long the story stays in view. setDisplayTime stamps the start, and updateViewTime
 * reports the elapsed whole seconds through NetwtorkRequestHandler and clears the stamp. The two
 * calls must come in that order, because an updateViewTime with no setDisplayTime before it
 * reports nothing.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.network.NetwtorkRequestHandler;

/**
 * A story as the server sends it, and a row of userStoryTable (columns named as the fields). Fields that are no column are left out by UserStoryDao_Impl.
 */
public class Story implements Serializable {

    /**
     * This id is the one sent with the view-time report in updateViewTime.
     */
    @SerializedName("_id")
    private String _id;
    @SerializedName("video_url")
    private String video_url;
    /**
     * The JSON "user" object maps to owner, as in Post.
     */
    @SerializedName("user")
    private StoryOwner owner;
    /**
     * The view count arrives and is kept as a string, as in Post.
     */
    @SerializedName("view_count")
    private String view_count;
    /**
     * These counts arrive as ints, unlike view_count, which is a string.
     */
    @SerializedName("like_count")
    private int like_count;
    @SerializedName("share_count")
    private int share_count;
    @SerializedName("comment_count")
    private int comment_count;
    @SerializedName("caption")
    private String caption;
    @SerializedName("is_liked")
    private boolean is_liked;
    @SerializedName("thumbnail_url")
    private String thumbnail_url;
    /**
     * "video" or "audio".
     */
    @SerializedName("content_type")
    private String content_type;
    /**
     * is_private, can_comment and can_download read as false when their keys are absent.
     */
    @SerializedName("is_private")
    private boolean is_private;
    @SerializedName("can_comment")
    private boolean can_comment;
    @SerializedName("can_download")
    private boolean can_download;
    @SerializedName("is_portrait")
    private boolean portrait;
    @SerializedName("is_deleted")
    private boolean isDeleted;
    /**
     * Set once the bookmark state has been asked of the server.
     */
    private boolean isBookmarkChecked;
    @SerializedName("is_promoted")
    private boolean isPromoted;
    /**
     * promotionType is a free string from the server, kept apart from the isPromoted flag.
     */
    @SerializedName("promotion_type")
    private String promotionType;
    @SerializedName("language_code")
    private String languageCode;
    /**
     * This list is null when the JSON has no category array. The setter stores the caller's list
     * itself, so later changes to that list show here.
     */
    @SerializedName("category")
    private List<String> categoryList;
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;
    /**
     * The boxed Boolean reads as null, not false, when is_paused is absent, so callers of
     * getIs_paused must check for null before unboxing.
     */
    @SerializedName("is_paused")
    private Boolean is_paused;
    /**
     * taglist has no setter, unlike categoryList, so its value comes only from parsing.
     */
    @SerializedName("tags")
    private List<String> taglist;
    /**
     * challengeInfo and toolInfo, like action, have getters only and stay null when their keys are
     * absent.
     */
    @SerializedName("challenge_info")
    private ChallengeInfo challengeInfo;
    @SerializedName("tool_info")
    private ToolInfo toolInfo;
    /**
     * The promotion button shown under the story; null for none.
     */
    @SerializedName("action")
    private Action action;
    /**
     * When the story came into view, in ms; 0 while it is out of view.
     */
    private transient long displayTime;

    /**
     * This stamps the start in wall-clock ms. Calling it again before updateViewTime moves the
     * start later, so only the latest stretch in view is counted.
     */
    public void setDisplayTime() {
        displayTime = System.currentTimeMillis();
    }

    /**
     * Reports the seconds the story was in view since setDisplayTime, once.
     */
    public void updateViewTime() {
        // A stamp of 0 means the story has not been shown since the last report, so this check
        // keeps one stretch from being sent twice.
        if (displayTime > 0) {
            // Integer division drops the fraction: shown at 10,000 ms and reported at 12,700 ms
            // gives 2700 / 1000 = 2 seconds, and a stay under one second sends 0.
            NetwtorkRequestHandler.getInstance().updateStoryUsage((System.currentTimeMillis() - displayTime) / 1000, _id);
            // Clearing the stamp turns a second call into a no-op until setDisplayTime runs again.
            displayTime = 0;
        }
    }

    /**
     * Holds the text, colours and link parsed from the story's "action" object. It has no setters,
     * so its values come only from parsing, and it is Serializable so it travels with its story.
     */
    public static class Action implements Serializable {
        @SerializedName("text")
        private String text;
        @SerializedName("text_color")
        private String textColor;
        @SerializedName("bg_color")
        private String bgColor;
        @SerializedName("link")
        private String link;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getLink() {
            return link;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public StoryOwner getOwner() {
        return owner;
    }

    public void setOwner(StoryOwner owner) {
        this.owner = owner;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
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

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }

    public boolean isCan_download() {
        return can_download;
    }

    public void setCan_download(boolean can_download) {
        this.can_download = can_download;
    }

    public boolean getPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isBookmarkChecked() {
        return isBookmarkChecked;
    }

    public void setBookmarkChecked(boolean isBookmarkChecked) {
        this.isBookmarkChecked = isBookmarkChecked;
    }

    public boolean isPromoted() {
        return isPromoted;
    }

    public void setPromoted(boolean isPromoted) {
        this.isPromoted = isPromoted;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public Boolean getIs_paused() {
        return is_paused;
    }

    public void setIs_paused(Boolean is_paused) {
        this.is_paused = is_paused;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public ChallengeInfo getChallengeInfo() {
        return challengeInfo;
    }

    public ToolInfo getToolInfo() {
        return toolInfo;
    }

    public Action getAction() {
        return action;
    }
}
