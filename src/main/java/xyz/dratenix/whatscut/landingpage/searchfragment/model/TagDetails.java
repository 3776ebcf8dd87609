package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * A trending tag and how many stories use it.
 */
public class TagDetails {

    @SerializedName("tag")
    private String tag;
    @SerializedName("usage_count")
    private int count;

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }
}
