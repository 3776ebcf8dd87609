/*
 * Gson wrapper whose "response" array becomes the list of wall objects on the home feed.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {

    /**
     * Stays null if the JSON has no "response" key.
     */
    @SerializedName("response")
    List<WallObject> postList;

    public List<WallObject> getPostList() {
        return postList;
    }

    public void setPostList(List<WallObject> postList) {
        this.postList = postList;
    }
}
