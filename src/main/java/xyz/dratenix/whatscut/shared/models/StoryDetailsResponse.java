/*
 * Gson fills the story and its related stories from the "story" and "related_stories" keys, and
 * either stays null when its key is absent.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryDetailsResponse {

    @SerializedName("story")
    private Story story;
    @SerializedName("related_stories")
    private List<Story> relatedStoryList;

    public Story getStory() {
        return story;
    }

    public List<Story> getRelatedStoryList() {
        return relatedStoryList;
    }
}
