package xyz.dratenix.whatscut.bookmark.modelclasses;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.shared.models.Story;

/**
 * A bookmarked story: the bookmark's id and the story.
 */
public class BookmarkStory {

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
