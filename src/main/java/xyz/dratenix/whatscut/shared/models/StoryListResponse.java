/*
 * Gson wrapper whose "stories" array becomes the list of Story objects.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryListResponse {

    /**
     * The field is named postList but holds Story items, not Post items.
     */
    @SerializedName("stories")
    List<Story> postList;

    public List<Story> getPostList() {
        return postList;
    }

    public void setPostList(List<Story> postList) {
        this.postList = postList;
    }
}
