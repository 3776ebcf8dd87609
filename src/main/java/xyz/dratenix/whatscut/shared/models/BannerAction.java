/*
 * Gson fills these fields from the keys named in the annotations, and the setters let code build
 * or change an action as well. The action type tells a caller which of the other fields to read,
 * and the remaining fields may stay unset.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * What a banner or featured screen opens: a tool, a link, a story, a user or a challenge, by action_type.
 */
public class BannerAction {

    @SerializedName("action_type")
    private String actionType;
    /**
     * toolId is a primitive int, so an absent tool_id reads as 0, not null.
     */
    @SerializedName("tool_id")
    private int toolId;
    @SerializedName("specific_tool_id")
    private String specificToolId;
    @SerializedName("link")
    private String link;
    @SerializedName("story_id")
    private String storyId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("challenge_id")
    private String challengeId;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getToolId() {
        return toolId;
    }

    public void setToolId(int toolId) {
        this.toolId = toolId;
    }

    public String getSpecificToolId() {
        return specificToolId;
    }

    public void setSpecificToolId(String specificToolId) {
        this.specificToolId = specificToolId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * challenge_id has only a getter, so its value comes from JSON alone.
     */
    public String getChallengeId() {
        return challengeId;
    }
}
