/*
 * Gson fills the tag list from the "tags" array of a search answer.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchResponse {

    @SerializedName("tags")
    private List<Tag> taglist;

    public List<Tag> getTaglist() {
        return taglist;
    }
}
