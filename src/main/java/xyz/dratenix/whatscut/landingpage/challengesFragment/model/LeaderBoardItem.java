/*
 * Gson reads one leader-board entry from JSON: the "user" object becomes UserDetails and the
 * "story" object becomes the shared Story model. Each field is null when its key is missing.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.model;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.shared.models.Story;

/**
 * A place on a challenge's leader board: the user and the story.
 */
public class LeaderBoardItem {

    @SerializedName("user")
    private UserDetails userDetails;
    @SerializedName("story")
    private Story story;

    /**
     * Static, so Gson can build it without an outer LeaderBoardItem. The keys user_id, username
     * and img_url fill its three fields, and nothing can change them after reading.
     */
    public static class UserDetails {
        @SerializedName("user_id")
        private String id;
        @SerializedName("username")
        private String userName;
        @SerializedName("img_url")
        private String userImageUrl;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public Story getStory() {
        return story;
    }
}
