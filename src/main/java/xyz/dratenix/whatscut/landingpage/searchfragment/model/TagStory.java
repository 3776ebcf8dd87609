package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * A story shown under a trending tag.
 */
public class TagStory {

    @SerializedName("thumbnail_url")
    private String thumbnail_url;

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
