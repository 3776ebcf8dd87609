/*
 * Gson model pairing one tag's details, read from "tag", with its stories, read from "stories".
 * Either field stays null when its key is missing from the JSON.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingTag {
    @SerializedName("stories")
    private List<TagStory> storyList;

    @SerializedName("tag")
    private TagDetails tagDetails;

    public TagDetails getTagDetails() {
        return tagDetails;
    }

    public void setTagDetails(TagDetails tagDetails) {
        this.tagDetails = tagDetails;
    }

    public List<TagStory> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<TagStory> storyList) {
        this.storyList = storyList;
    }
}
