/*
 * Gson fills id, name and thumbnailUrl from the server's category JSON, while selected starts
 * false until the picking screen sets it. Being Serializable, the object can travel in Intent
 * extras and Bundles.
 */
package xyz.dratenix.whatscut.userinterest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A content category; selected is what the user picked on the screen.
 */
public class StoryCategory implements Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
