package xyz.dratenix.whatscut.settingspageactivity.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A frequently asked question of the support page and its link.
 */
public class PopularTag {

    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
