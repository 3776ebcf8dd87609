package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of the home wall: a story, a list of stories, suggested users, or a heading; and a row of wallObjectsTable.
 */
public class WallObject {

    /**
     * The row id; 0 lets the table number it.
     */
    private int wallObjectId;
    @SerializedName("story")
    private Story story;
    @SerializedName("stories")
    private List<Story> storyList;
    @SerializedName("follow_stories")
    private List<Story> followStoryList;
    @SerializedName("suggested_users")
    private List<User> suggestedUserList;
    /**
     * "game" for the game banner.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;

    public int getWallObjectId() {
        return wallObjectId;
    }

    public void setWallObjectId(int wallObjectId) {
        this.wallObjectId = wallObjectId;
    }

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public List<Story> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<Story> storyList) {
        this.storyList = storyList;
    }

    public List<Story> getFollowStoryList() {
        return followStoryList;
    }

    public void setFollowStoryList(List<Story> followStoryList) {
        this.followStoryList = followStoryList;
    }

    public List<User> getSuggestedUserList() {
        return suggestedUserList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
