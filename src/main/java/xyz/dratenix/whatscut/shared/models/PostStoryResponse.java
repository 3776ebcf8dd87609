/*
 * Gson wrapper for the reply to posting a story, in which the "msg" object carries only the new
 * story's _id.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

public class PostStoryResponse {

    @SerializedName("msg")
    private PostResponse story;

    public PostResponse getStory() {
        return story;
    }

    public void setStory(PostResponse story) {
        this.story = story;
    }

    /**
     * Only _id is read from "msg"; any other keys in that object are ignored.
     */
    public class PostResponse {
        @SerializedName("_id")
        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
