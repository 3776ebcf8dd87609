package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A story as listed by the challenge and post-of-the-day endpoints: its id and the story itself.
 */
public class StoryIdObject implements Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("story")
    private Story story;

    public String getId() {
        return id;
    }

    public Story getStory() {
        return story;
    }
}
